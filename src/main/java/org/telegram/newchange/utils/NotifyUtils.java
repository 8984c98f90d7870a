/*
 * Stores a per-user switch for message notifications in a private preferences file, keyed by user
 * id. A user with no stored value counts as switched on.
 */
package org.telegram.newchange.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

/**
 * Per-user message notification switch, kept in preferences; on unless switched off.
 */
public class NotifyUtils {

    private static SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("user_notify", Context.MODE_PRIVATE);
    }

    public static boolean isOpen(int uid) {
        // A missing key reads as true, so a user is notified until setNotify(false, uid) is
        // called.
        return prefs().getBoolean("notify_" + uid, true);
    }

    public static void setNotify(boolean open, int uid) {
        // apply() updates memory at once and writes to disk in the background.
        prefs().edit().putBoolean("notify_" + uid, open).apply();
    }
}
