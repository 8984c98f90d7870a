/*
 * Binds each application bean to a row built in code and passes row, agree and delete taps to the
 * listener, with the bean, its user and its current position. Views are made once per holder. The
 * click handlers read the position at tap time, so they stay correct after items move, and they
 * ignore taps while the holder has no position. Only show_state decides between the agree button
 * and the passed label.
 */
package org.telegram.newchange.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.wink.app.messenger.bean.UsersnewBean;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BackupImageView;

/**
 * One row per friend application: avatar, name, apply text, then agree (or the passed label for
 * show_state 6) and delete. The list is the caller's own and is read live.
 */
public class NewFriendsAdapter extends RecyclerView.Adapter<NewFriendsAdapter.Holder> {
    /**
     * Compared with show_state in onBindViewHolder; any other value keeps agree visible.
     */
    public static final int STATE_PASSED = 6;

    /**
     * When the caller changes this list it must notify this adapter, or counts and rows fall out
     * of step with the list.
     */
    private final List<UsersnewBean> list;
    /**
     * May stay null; each tap handler checks it and then does nothing.
     */
    private OnItemActionClickListener onItemActionClickListener;

    public NewFriendsAdapter(List<UsersnewBean> list) {
        this.list = list;
    }

    public void setOnItemActionClickListener(OnItemActionClickListener listener) {
        onItemActionClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are set here once, not in onBindViewHolder, and look up the bean at tap time.
        final Holder holder = new Holder(parent.getContext());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION during pending layout changes or after
                // removal; such taps are dropped instead of reading a wrong index.
                int pos = holder.getAdapterPosition();
                if (onItemActionClickListener != null && pos != RecyclerView.NO_POSITION) {
                    UsersnewBean bean = list.get(pos);
                    onItemActionClickListener.onOpenDeatil(bean, bean.getUser(), pos);
                }
            }
        });
        holder.agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemActionClickListener != null && pos != RecyclerView.NO_POSITION) {
                    UsersnewBean bean = list.get(pos);
                    onItemActionClickListener.onAgree(bean, bean.getUser(), pos);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemActionClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // Delete passes no user, unlike agree and row taps.
                    onItemActionClickListener.onDelete(list.get(pos), pos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UsersnewBean bean = list.get(position);
        TLRPC.User user = bean.getUser();
        // getUser is used with no null check, so every bean in the list must carry a user.
        holder.nameView.setText(ContactsController.formatName(user.first_name, user.last_name));
        holder.applyView.setText(bean.getApply_text());
        ImageByteLoader.loadImage(holder.avatarView, user, 48);
        // For example, show_state 6 hides agree and shows passed, while 0 or any other value does
        // the reverse. Both are set on every bind because holders are reused.
        boolean passed = bean.getShow_state() == STATE_PASSED;
        holder.agreeView.setVisibility(passed ? View.GONE : View.VISIBLE);
        holder.passedView.setVisibility(passed ? View.VISIBLE : View.GONE);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final BackupImageView avatarView;
        final TextView nameView;
        final TextView applyView;
        final TextView agreeView;
        final TextView passedView;
        final TextView deleteView;

        /**
         * Builds one horizontal 72dp row: a 48dp avatar, the name and apply text in a column
         * taking the spare width, then agree, passed and delete at the right end.
         */
        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // RecyclerView.LayoutParams are needed because the row is a direct child of the
            // RecyclerView.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(72)));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(12), 0);

            avatarView = new BackupImageView(context);
            row.addView(avatarView, new LinearLayout.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(8), 0);
            nameView = text(context, 16, 0xff222222);
            applyView = text(context, 14, 0xff999999);
            texts.addView(nameView);
            texts.addView(applyView);
            // Width 0 with weight 1 makes the text column fill what the avatar and buttons leave,
            // so long single-line names are cut rather than pushing the buttons off.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            agreeView = text(context, 14, Color.WHITE);
            agreeView.setText(LocaleController.getString("Agree", R.string.Agree));
            agreeView.setBackgroundColor(0xff50a7ea);
            agreeView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
            row.addView(agreeView);

            // passedView starts visible; onBindViewHolder hides it unless the bean has passed.
            passedView = text(context, 14, 0xff999999);
            passedView.setText(LocaleController.getString("passed", R.string.passed));
            row.addView(passedView);

            deleteView = text(context, 14, 0xffe53935);
            deleteView.setText(LocaleController.getString("Delete", R.string.Delete));
            deleteView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), 0, AndroidUtilities.dp(6));
            row.addView(deleteView);
        }

        /**
         * Shared builder for the row's texts: size in sp, a fixed ARGB color and a single line.
         */
        private static TextView text(Context context, int sp, int color) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setSingleLine(true);
            return view;
        }
    }

    /**
     * Called from click handlers on the UI thread; position is the adapter position at tap time.
     */
    public interface OnItemActionClickListener {
        void onDelete(UsersnewBean item, int position);

        void onAgree(UsersnewBean item, TLRPC.User user, int position);

        void onOpenDeatil(UsersnewBean item, TLRPC.User user, int position);
    }
}
