// Stand-in for the host messenger framework's SecretChatHelper: starts a secret chat with a user (no key exchange here).
package org.telegram.messenger;

import android.content.Context;

import org.telegram.tgnet.TLRPC;

public class SecretChatHelper extends BaseController {

    private int lastChatId;

    public SecretChatHelper(int num) {
        super(num);
    }

    // The new chat goes into MessagesController.encryptedChats; encryptedChatCreated (chat) follows on the UI thread.
    public void startSecretChat(Context context, TLRPC.User user) {
        if (user == null) {
            return;
        }
        TLRPC.TL_encryptedChat chat = new TLRPC.TL_encryptedChat();
        chat.id = ++lastChatId;
        chat.user_id = user.id;
        chat.access_hash = Utilities.random.nextLong() | 1;
        chat.date = (int) (System.currentTimeMillis() / 1000);
        getMessagesController().encryptedChats.put(chat.id, chat);
        AndroidUtilities.runOnUIThread(() -> getNotificationCenter().postNotificationName(NotificationCenter.encryptedChatCreated, chat));
    }
}
