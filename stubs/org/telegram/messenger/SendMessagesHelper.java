// Stand-in for the host messenger framework's SendMessagesHelper: sends a text message to a user through the server.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class SendMessagesHelper extends BaseController {

    public static class SendingMediaInfo {
        public String path;
    }

    public SendMessagesHelper(int num) {
        super(num);
    }

    public void sendMessage(String message, int userId) {
        TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
        req.peer = new TLRPC.TL_inputPeerUser();
        req.peer.user_id = userId;
        req.message = message;
        req.random_id = Utilities.random.nextLong();
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (error != null) {
                FileLog.e("sendMessage: " + error.text);
            }
        });
    }
}
