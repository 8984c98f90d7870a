// Stand-in for the host messenger framework's GcmPushListenerService: registers a push token with the server.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class GcmPushListenerService {

    public static void sendRegistrationToServer(String token) {
        TLRPC.TL_account_registerDevice req = new TLRPC.TL_account_registerDevice();
        req.token_type = 2;
        req.token = token;
        AccountInstance.getInstance().getConnectionsManager().sendRequest(req, (response, error) -> {
            if (error != null) {
                FileLog.e("registerDevice: " + error.text);
            }
        });
    }
}
