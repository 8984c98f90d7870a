/*
 * Checks whether the app may post notifications. When it may not, a confirm dialog offers to open
 * the system notification settings for this app.
 */
package im.wink.app.messenger.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class NotificationsUtils {

    /** When the app's notifications are off, asks whether to open the app's notification settings. */
    public static void checkNotify(final Activity activity) {
        // When notifications are already enabled, the check ends here and no dialog appears.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new LoadingDialogUtils(activity)
                .message(LocaleController.getString("NotificationsOff", R.string.NotificationsOff))
                .listener(new LoadingDialogUtils.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        // The package extra tells the settings screen which app's notification
                        // page to open.
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
