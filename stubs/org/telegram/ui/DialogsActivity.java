// Stand-in for the host messenger framework's DialogsActivity (over the app's DialogsActivityNew): the chats list, here the secret chats; the add button on the main tab.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.ui.DialogsActivityNew;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;

public class DialogsActivity extends DialogsActivityNew {
    // 0 all chats; 5 channels and 6 groups (none of those exist here)
    public int initialDialogsType;
    private LinearLayout listLayout;

    public DialogsActivity() {
        super();
    }

    public DialogsActivity(Bundle args) {
        super(args);
        if (args != null) {
            initialDialogsType = args.getInt("dialogsType");
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("Chats", R.string.Chats));
        if (isDialogsType()) {
            actionBar.setBackButtonImage(R.drawable.ic_ab_back);
            setActinBarTitle();
        }
        addIconAdd(actionBar.createMenu());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else {
                    otherMenuClick(id);
                }
            }
        });
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        fragmentView = scrollView;
        updateList();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    // One row per open secret chat; a tap opens it.
    private void updateList() {
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        if (initialDialogsType != 0) {
            return;
        }
        for (final TLRPC.EncryptedChat chat : getMessagesController().encryptedChats.values()) {
            if (chat instanceof TLRPC.TL_encryptedChatDiscarded) {
                continue;
            }
            TextCell cell = new TextCell(listLayout.getContext());
            cell.setTextAndIcon(UserObject.getUserName(getMessagesController().getUser(chat.user_id)), R.drawable.menu_secret, true);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putInt("enc_id", chat.id);
                    presentFragment(new ChatActivity(args));
                }
            });
            listLayout.addView(cell);
        }
    }
}
