// Stand-in for the host messenger framework's UserConfig: the logged-in user and a few account settings.
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

public class UserConfig extends BaseController {

    public static int selectedAccount;
    public boolean syncContacts;
    public TLRPC.TL_help_appUpdate pendingAppUpdate;
    private TLRPC.User currentUser;

    public UserConfig(int num) {
        super(num);
        syncContacts = preferences().getBoolean("syncContacts", true);
    }

    /**
     * num is ignored; the host framework keeps one per account.
     */
    public static UserConfig getInstance(int num) {
        return AccountInstance.getInstance().getUserConfig();
    }

    private SharedPreferences preferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("userconfig", Context.MODE_PRIVATE);
    }

    /**
     * withFile is ignored here, unlike in the host class.
     */
    public void saveConfig(boolean withFile) {
        preferences().edit().putBoolean("syncContacts", syncContacts)
                .putString("pendingAppUpdate", pendingAppUpdate != null ? pendingAppUpdate.version : null).apply();
    }

    public synchronized int getClientUserId() {
        return currentUser != null ? currentUser.id : 0;
    }

    public synchronized TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public synchronized void setCurrentUser(TLRPC.User user) {
        currentUser = user;
    }

}
