/*
 * Gives fragments a generic list screen built from Item row descriptors. createView asks the
 * subclass for rows through getList, copies them into mBaselist and shows them in a
 * RecyclerListView. Each Item's type selects a built-in cell or a subclass-supplied custom view.
 * Taps and long presses on rows with a non-zero tag are forwarded to overridable hooks. The
 * adapter, the click handlers and the subclass all share mBaselist, so list positions map one to
 * one onto its entries.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextDetailCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public abstract class BaseListViewActivity extends BaseFragment {
    private RecyclerListView listView;

    public ListAdapter listAdapter;
    /**
     * Sole backing list for the adapter; it is public so subclasses can look up the Item at a
     * clicked position.
     */
    public List<Item> mBaselist = new ArrayList<>();

    public BaseListViewActivity() {
        super();
    }

    public BaseListViewActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        // Fills mBaselist before the adapter is created, so the first row count is already
        // correct; a null from getList leaves the list empty.
        updateRowsIds();
        FrameLayout frameLayout = new FrameLayout(context);
        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        frameLayout.addView(listView, LayoutHelper.createFrame(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(listAdapter = new ListAdapter(context));
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (getParentActivity() == null) {
                    return;
                }
                // Rows with tag 0, such as the dividers made by getDivider, consume the tap here
                // and never reach the subclass.
                if (mBaselist.get(position).tag == 0) {
                    return;
                }
                doOnItemClickListener(view, position);
            }
        });

        // Rows with tag 0 return false here, so their long press is not consumed.
        listView.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                if (getParentActivity() == null) {
                    return false;
                }
                if (mBaselist.get(position).tag == 0) {
                    return false;
                }
                return doOnItemLongClickListener(view, position);
            }
        });

        fragmentView = frameLayout;
        // A clickable root consumes touches on the area below the wrap-content list.
        fragmentView.setClickable(true);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        return fragmentView;
    }

    @Override
    public boolean onFragmentCreate() {
        // Returns true whatever the superclass returned.
        super.onFragmentCreate();
        return true;
    }

    private void updateRowsIds() {
        mBaselist.clear();
        List<Item> localList = getList();
        if (localList != null) {
            mBaselist.addAll(localList);
        }
    }

    public abstract List<Item> getList();

    /**
     * Re-queries getList and replaces every row; createView must have run first, because
     * listAdapter is only created there.
     */
    public void changeList() {
        changeList(getList());
    }

    /**
     * Unlike updateRowsIds, this does not check for null, so localList must be non-null; the whole
     * adapter is then refreshed.
     */
    public void changeList(List<Item> localList) {
        mBaselist.clear();
        mBaselist.addAll(localList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Row descriptor whose type picks the cell: 1 is a shadow divider, 2 a TextCell, 3 a
     * TextCheckCell, 4 a TextDetailCell, and any other value a view from getCustomView.
     */
    public static class Item {
        public int type;
        public String title;
        // Integer resource id or Drawable
        public Object imgId;
        public String value;
        public boolean checked;
        /**
         * 0 means no tint; any other value is applied to the TextCell icon.
         */
        public int color;
        /**
         * divider is passed as the last argument to every cell setter.
         */
        public boolean divider;

        // 0 means the row does not react to clicks
        public int tag;

        public Item setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * An Integer counts as an image only when it is non-zero, and any other non-null object (a
         * Drawable) always counts.
         */
        public boolean imgIsEnable() {
            if (imgId instanceof Integer) {
                return (Integer) imgId != 0;
            }
            return imgId != null;
        }

        /**
         * Type 1 with tag 0: isEnabledItem reports it as not selectable and the click listeners
         * ignore it.
         */
        public static Item getDivider() {
            return new Item(1);
        }

        public Item(int typ) {
            type = typ;
        }

        public Item(int typ, int tg) {
            type = typ;
            tag = tg;
        }

        public Item(int typ, String tit, int tg, boolean div) {
            type = typ;
            title = tit;
            tag = tg;
            divider = div;
        }

        public Item(int typ, String tit, String val, boolean chk, int tg, boolean div) {
            type = typ;
            title = tit;
            value = val;
            checked = chk;
            divider = div;
            tag = tg;
        }

        /**
         * A String reaching this constructor as an Object goes into value, not imgId; a Drawable
         * or Integer becomes imgId, and anything else is dropped.
         */
        public Item(int typ, String tit, Object img, int tg, boolean div) {
            type = typ;
            if (img instanceof String) {
                value = (String) img;
            } else if (img instanceof Drawable) {
                imgId = img;
            } else if (img instanceof Integer) {
                imgId = img;
            }
            title = tit;
            tag = tg;
            divider = div;
        }

        public Item(int typ, String tit, String val, int tg, boolean div) {
            type = typ;
            title = tit;
            value = val;
            tag = tg;
            divider = div;
        }

        /**
         * img is stored unchecked, and binding casts any non-Integer image to Drawable, so callers
         * pass only those two kinds.
         */
        public Item(int typ, String tit, Object img, String val, int tg, boolean div) {
            type = typ;
            imgId = img;
            value = val;
            title = tit;
            tag = tg;
            divider = div;
        }
    }

    public void notifyDataSetChanged() {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes one row; position is an index into mBaselist.
     */
    public void notifyDataSetChanged(int position) {
        listAdapter.notifyItemChanged(position);
    }

    /**
     * Default no-op; it is reached only for rows with a non-zero tag while a parent activity
     * exists.
     */
    public void doOnItemClickListener(View view, int position) {
    }

    public boolean doOnItemLongClickListener(View view, int position) {
        return false;
    }


    /**
     * Called for any view type other than 1 to 4; its layout params are replaced with full width
     * and wrap content.
     */
    public View getCustomView(Context mContext, ViewGroup parent, int viewType) {
        return new View(mContext);
    }

    public void doDataCustomView(View view, int position) {
    }

    /**
     * Selection is disabled by type, not by tag, so a type 2 row with tag 0 stays selectable even
     * though its taps are ignored.
     */
    public boolean isEnabledItem(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return mBaselist.get(position).type != 1;
    }

    private class ListAdapter extends RecyclerListView.SelectionAdapter {

        private Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
           return isEnabledItem(holder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // viewType is the Item.type returned by getItemViewType.
            switch (viewType) {
                case 1: {
                    view = new ShadowSectionCell(mContext);
                    break;
                }
                case 2: {
                    view = new TextCell(mContext);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                }
                case 3: {
                    TextCheckCell textCheckCell = new TextCheckCell(mContext);//创建了样例
                    textCheckCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    view = textCheckCell;
                    break;
                }
                case 4: {
                    view = new TextDetailCell(mContext);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                }
                default: {
                    view = getCustomView(mContext, parent, viewType);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//关于我们是不具有这个样式的
                    break;
                }
            }
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Item item = mBaselist.get(position);
            switch (holder.getItemViewType()) {
                case 1: {
                    break;
                }
                case 2: {
                    TextCell textCell = (TextCell) holder.itemView;
                    textCell.setColors(Theme.key_windowBackgroundWhiteGrayIcon, Theme.key_windowBackgroundWhiteBlackText);
                    textCell.setTag(Theme.key_windowBackgroundWhiteBlackText);
                    // Order of checks: value and image, then value only, then image only, then
                    // title only. For example, the About screen's version row has a value and no
                    // image, so it takes setTextAndValue.
                    if (!TextUtils.isEmpty(item.value) && item.imgIsEnable()) {
                        // An Integer imgId is passed as an icon resource id; anything else is cast
                        // to Drawable.
                        if (item.imgId instanceof Integer) {
                            textCell.setTextAndValueAndIcon(item.title, item.value, (Integer) item.imgId, item.divider);
                        } else {
                            textCell.setTextAndValueAndDrawable(item.title, item.value, (Drawable) item.imgId, item.divider);
                        }

                    } else if (!TextUtils.isEmpty(item.value)) {
                        textCell.setTextAndValue(item.title, item.value, item.divider);

                    } else if (item.imgIsEnable()) {
                        if (item.imgId instanceof Integer) {
                            textCell.setTextAndIcon(item.title, (Integer) item.imgId, item.divider);
                        } else {
                            textCell.setTextAndValueDrawable(item.title, (Drawable) item.imgId, item.divider);
                        }

                    } else {
                        textCell.setText(item.title, item.divider);
                    }

                    // 设置颜色
                    if (item.color != 0) {
                        textCell.setImageColor(item.color);
                    }
                    break;
                }
                case 3: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    // An empty value shows the switch without a second line of text.
                    if (TextUtils.isEmpty(item.value)) {
                        textCell.setTextAndCheck(item.title, item.checked, item.divider);
                    } else {
                        textCell.setTextAndValueAndCheck(item.title, item.value, item.checked, true, item.divider);
                    }

                    break;
                }
                case 4: {
                    TextDetailCell textCell = (TextDetailCell) holder.itemView;
                    textCell.setTextAndValue(item.title, item.value, item.divider);
                    break;
                }
                default: {
                    // Custom rows are bound by the subclass, which reads its own data from
                    // mBaselist at this position.
                    doDataCustomView(holder.itemView, position);
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return mBaselist.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mBaselist.get(position).type;
        }
    }
}
