/*
 * Shows an "add friend" menu with two rows: one opens the QR scanner and one opens phone contacts
 * to invite. getList builds both rows with view type 101. getCustomView inflates item_new_contact
 * for that type, and doDataCustomView fills it in. Clicks are routed by each item's tag, not its
 * position. The action bar search item opens SearchActivityNew. The phone permission is requested
 * on every resume, and PermissionUtils is released again in onFragmentDestroy.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.ui.cells.BgWhiteTextBlackTextView;
import org.telegram.newchange.ui.cells.BgWhiteTextGrayTextView;
import org.telegram.newchange.ui.cells.ChangeColorImageView;
import org.telegram.newchange.utils.PermissionUtils;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.InviteContactsActivity;

public class NewContactActivityNew extends BaseListViewActivity {
    /**
     * Row tags, not positions. getList stamps them on the items and doOnItemClickListener compares
     * against them, so the rows can be reordered in getList without changing click handling.
     */
    private int scanRow = 1;
    private int phoneRow = 2;


    @Override
    public View createView(Context context) {
        setBarTitle(LocaleController.getString("add_friend", R.string.add_friend));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        final ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(search_button, R.drawable.ic_ab_search);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for its back button.
                if (id == -1) {
                    finishFragment();
                } else if (id == search_button) {
                    presentFragment(new SearchActivityNew());
                }
            }
        });
        // The action bar is set up first, and the returned view is whatever the base class builds.
        return super.createView(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this screen asks again if the permission is still
        // missing.
        PermissionUtils.requestPhone(this);
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        PermissionUtils.onDestory(this);
    }

    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionUtils only. Super is not called.
        PermissionUtils.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
    }

    /**
     * Menu item id, separate from the row tags even though scanRow also equals 1. The initializer
     * runs at construction, so it is set before createView uses it.
     */
    private int search_button = 1;

    @Override
    public void doOnItemClickListener(View view, int position) {
        // An item whose tag matches neither row does nothing when clicked.
        int tag = mBaselist.get(position).tag;
        if (tag == scanRow) {
            ScavengingActivity.scan(getBaseFragment());
        } else if (tag == phoneRow) {
            presentFragment(new InviteContactsActivity());
        }
    }

    @Override
    public View getCustomView(Context context, ViewGroup viewGroup, int viewType) {
        // 101 is the view type both items from getList carry. Any other type falls back to the
        // base layout.
        if (viewType == 101) {
            return LayoutInflater.from(context).inflate(R.layout.item_new_contact, viewGroup, false);
        }
        return super.getCustomView(context, viewGroup, viewType);
    }

    @Override
    public void doDataCustomView(View view, int pos) {
        BaseListViewActivity.Item data = mBaselist.get(pos);
        ChangeColorImageView iv1 = view.findViewById(R.id.iv1);
        BgWhiteTextBlackTextView tv1 = view.findViewById(R.id.tv1);
        BgWhiteTextGrayTextView tv2 = view.findViewById(R.id.tv2);
        // The icon is drawn with the item's own color, which getList sets from the theme.
        iv1.setImageSource(data.imgId, data.color);
        tv1.setText(data.title);
        tv2.setText(data.value);
    }

    @Override
    public List<Item> getList() {
        List<BaseListViewActivity.Item> list = new ArrayList<>();
        // View type 101 routes this row to item_new_contact, and the tag scanRow routes its click
        // to the scanner.
        BaseListViewActivity.Item scan = new BaseListViewActivity.Item(101, LocaleController.getString("saoyisao", R.string.saoyisao), R.mipmap.icon_sys2xxhdpi, LocaleController.getString("saoerweima", R.string.saoerweima), scanRow, true);
        scan.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        list.add(scan);
        BaseListViewActivity.Item phone = new BaseListViewActivity.Item(101, LocaleController.getString("phone_contact", R.string.phone_contact), R.mipmap.icon_lxr3xxhdpi, LocaleController.getString("add_phone_contact", R.string.add_phone_contact), phoneRow, true);
        phone.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        list.add(phone);
        return list;

    }


}
