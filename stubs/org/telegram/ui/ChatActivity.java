// Stand-in for the host messenger framework's ChatActivity: an empty chat screen titled with the peer's name (args user_id, or enc_id for a secret chat).
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatActivity extends BaseFragment {

    public ChatActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        int userId = arguments.getInt("user_id");
        TLRPC.EncryptedChat chat = getMessagesController().encryptedChats.get(arguments.getInt("enc_id"));
        if (userId == 0 && chat != null) {
            userId = chat.user_id;
        }
        setBarTitle(UserObject.getUserName(getMessagesController().getUser(userId)));
        return super.createView(context);
    }
}
