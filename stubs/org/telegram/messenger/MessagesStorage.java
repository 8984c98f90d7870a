// Stand-in for the host messenger framework's MessagesStorage: the local store of users and chats, kept in memory.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesStorage extends BaseController {

    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.Chat> chats = new ConcurrentHashMap<>();

    public MessagesStorage(int num) {
        super(num);
    }

    /**
     * Both flags are ignored here, while the host class can queue the write on its storage thread.
     */
    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        if (users != null) {
            for (TLRPC.User user : users) {
                this.users.put(user.id, user);
            }
        }
        if (chats != null) {
            for (TLRPC.Chat chat : chats) {
                this.chats.put(chat.id, chat);
            }
        }
    }

    public TLRPC.User getUser(int id) {
        return users.get(id);
    }
}
