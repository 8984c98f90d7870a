// Stand-in for the host messenger framework's VoIPHelper: no in-app calls here, so a call goes to the phone dialer with the user's number.
package org.telegram.ui.Components.voip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.telegram.tgnet.TLRPC;

public class VoIPHelper {

    public static void startCall(TLRPC.User user, boolean videoCall, boolean canVideoCall, Activity activity, TLRPC.UserFull userFull) {
        if (user == null || activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (user.phone == null ? "" : user.phone))));
    }
}
