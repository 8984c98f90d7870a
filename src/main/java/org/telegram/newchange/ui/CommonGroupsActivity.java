/*
 * Loads the shared chats once, on creation, and fills the inherited list from them, one row of
 * type 2 per chat carrying its title and id.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;

/**
 * Groups shared with the user of the "user_id" argument: asks the server (messages.getCommonChats)
 * when it opens and lists the chats' titles. An error or no chat leaves the list empty.
 */
public class CommonGroupsActivity extends BaseListViewActivity {
    private final List<TLRPC.Chat> chats = new ArrayList<>();

    public CommonGroupsActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        TLRPC.TL_messages_getCommonChats req = new TLRPC.TL_messages_getCommonChats();
        req.user_id = new TLRPC.TL_inputUser();
        req.user_id.user_id = getArguments().getInt("user_id");
        // At most 100 shared chats are requested; any beyond that are not listed.
        req.limit = 100;
        // The callback moves to the UI thread before touching chats, because getList reads the
        // same list there.
        int reqId = getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.TL_messages_chats) {
                chats.addAll(((TLRPC.TL_messages_chats) response).chats);
                // If the answer comes before the view exists, changeList is skipped and the chats
                // stay stored for a later getList.
                if (listAdapter != null) {
                    changeList();
                }
            }
        }));
        // Ties the request to this screen's classGuid, so it can be cancelled along with the
        // screen's other requests.
        getConnectionsManager().bindRequestToGuid(reqId, classGuid);
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("GroupsInCommon", R.string.GroupsInCommon));
        return super.createView(context);
    }

    @Override
    public List<Item> getList() {
        List<Item> list = new ArrayList<>();
        for (TLRPC.Chat chat : chats) {
            list.add(new Item(2, chat.title, chat.id, false));
        }
        return list;
    }
}
