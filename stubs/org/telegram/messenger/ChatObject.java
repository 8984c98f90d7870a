// Stand-in for the host messenger framework's ChatObject: chat kind helpers.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ChatObject {
    public static boolean isChatGroup(TLRPC.Chat chat) {
        return chat != null && !chat.broadcast;
    }
}
