// Stand-in for the host messenger framework's ContactsActivity (over the app's ContactsActivityNew): header rows and the contacts list; in secret-chat mode a tap starts a secret chat.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.newchange.ui.ContactsActivityNew;
import org.telegram.newchange.ui.NewFriendsActivity;
import org.telegram.newchange.utils.PermissionUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Adapters.ContactsAdapter;
import org.telegram.ui.Components.RecyclerListView;

public class ContactsActivity extends ContactsActivityNew implements NotificationCenter.NotificationCenterDelegate {
    public ContactsAdapter listViewAdapter;
    // "onlyUsers" hides the header rows; "createSecretChat" makes a tap start a secret chat.
    private boolean onlyUsers;
    private boolean createSecretChat;
    private boolean creatingChat;

    public ContactsActivity() {
        super();
    }

    public ContactsActivity(Bundle args) {
        super(args);
        if (args != null) {
            onlyUsers = args.getBoolean("onlyUsers");
            createSecretChat = args.getBoolean("createSecretChat");
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        getNotificationCenter().addObserver(this, NotificationCenter.contactsDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.encryptedChatCreated);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.contactsDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.encryptedChatCreated);
    }

    @Override
    public View createView(Context context) {
        if (onlyUsers) {
            addBack();
        }
        actionBar.setTitle(LocaleController.getString("Contacts", R.string.Contacts));
        RecyclerListView listView = new RecyclerListView(context);
        listView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(listViewAdapter = new ContactsAdapter(context, !onlyUsers));
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onRowClick(position);
            }
        });
        fragmentView = listView;
        return fragmentView;
    }

    // The list follows the server: reloaded whenever the screen shows.
    @Override
    public void onResume() {
        super.onResume();
        getContactsController().loadContacts();
    }

    private void onRowClick(int position) {
        TLRPC.User user = listViewAdapter.getItem(position);
        if (user != null) {
            // The library returns early when the tapped user is the logged-in account. This stub
            // starts a secret chat with any listed user, the own account included.
            if (createSecretChat) {
                creatingChat = true;
                getSecretChatHelper().startSecretChat(getParentActivity(), user);
            } else {
                Bundle args = new Bundle();
                args.putInt("user_id", user.id);
                presentFragment(new ProfileActivity(args));
            }
        } else if (position == 0) {
            PermissionUtils.goNearbyLocation(this);
        } else if (position == 1) {
            presentFragment(new NewFriendsActivity());
        } else if (position == 2) {
            Bundle args = new Bundle();
            args.putInt("dialogsType", 6);
            presentFragment(new DialogsActivity(args));
        } else if (position == 3) {
            presentFragment(new InviteContactsActivity());
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.contactsDidLoad && listViewAdapter != null) {
            listViewAdapter.update();
        } else if (id == NotificationCenter.encryptedChatCreated && creatingChat) {
            creatingChat = false;
            Bundle chatArgs = new Bundle();
            chatArgs.putInt("enc_id", ((TLRPC.EncryptedChat) args[0]).id);
            presentFragment(new ChatActivity(chatArgs), true);
        }
    }
}
