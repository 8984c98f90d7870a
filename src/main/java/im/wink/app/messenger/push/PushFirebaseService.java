/*
 * Firebase messaging service: incoming messages are only logged, while each new registration token
 * is passed to GcmPushListenerService.sendRegistrationToServer.
 */
package im.wink.app.messenger.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.telegram.messenger.GcmPushListenerService;

public class PushFirebaseService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessages) {
        Log.e("PushFirebaseReceiver", "remoteMessages: "+remoteMessages);
    }

    @Override
    public void onNewToken(String token) {
        GcmPushListenerService.sendRegistrationToServer(token);
    }
}
