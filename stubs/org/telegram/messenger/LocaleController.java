// Stand-in for the host messenger framework's LocaleController: strings read from the app's resources.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class LocaleController {

    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static String formatString(String key, int res, Object... args) {
        String text = getString(key, res);
        return args.length == 0 ? text : String.format(text, args);
    }

    // No presence here: the logged-in user is online, everyone else was seen lately.
    public static String formatUserStatus(int currentAccount, TLRPC.User user) {
        if (user != null && user.id == UserConfig.getInstance(currentAccount).getClientUserId()) {
            return getString("Online", R.string.Online);
        }
        return getString("Lately", R.string.Lately);
    }
}
