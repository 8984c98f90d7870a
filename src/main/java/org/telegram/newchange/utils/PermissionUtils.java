/*
 * Drives runtime permission prompts for contacts and location and handles what happens after they
 * are answered. For contacts, requestPhone records the calling fragment's class name in the static
 * currentTag. Each fragment class may ask once, until onDestory clears its entry in the static
 * map. requestPhone either shows an explanation dialog or calls askForPermissons, which issues
 * request code 1. The host must pass results to onRequestPermissionsResultFragment, which imports
 * contacts on a grant. Location requests use code 2 and are throttled by the "locationReqTime"
 * preference. goNearbyLocation opens PeopleNearbyActivity, asking for location first when it is
 * not granted.
 */
package org.telegram.newchange.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.PeopleNearbyActivity;

public class PermissionUtils {

    // 当前正在申请通讯录权限的Fragment
    private static String currentTag = "";

    // 是否已申请过(true代表已经申请过了)
    private static Map<String, Boolean> map = new HashMap<>();

    /**
     * 获取tag
     */
    private static String getTag(BaseFragment baseFragment) {
        return baseFragment.getClass().getSimpleName();
    }

    /**
     * 资源释放
     */
    public static void onDestory(BaseFragment baseFragment) {
        // Resets currentTag whichever fragment is destroyed, then lets this fragment class ask
        // again.
        currentTag = "";
        map.remove(getTag(baseFragment));
    }

    /**
     * 是否可以再次请求申请权限
     */
    private static boolean canReuest(BaseFragment baseFragment) {
        String tag = getTag(baseFragment);
        // A missing entry counts as not yet asked.
        return map.get(tag) == null || !map.get(tag);
    }

    /**
     * 申请权限
     */
    public static void requestPhone(BaseFragment baseFragment) {
        // Set before the once-only check, so even a call that returns early changes which import
        // path a later result takes.
        currentTag = getTag(baseFragment);

        // 不是第一次申请，直接返回。直到发生资源释放（资源释放会调用到onDestory方法）
        if (!canReuest(baseFragment)) {
            return;
        }

        // Below Android 6.0 permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final Activity activity = baseFragment.getParentActivity();
        if (activity == null) {
            return;
        }
        // 检查权限
        // 未授权
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, the dialog comes first, and a
            // callback value of 0 ends without requesting. Otherwise the system prompt appears
            // straight away.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                AlertDialog.Builder dlg = AlertsCreator.createContactsPermissionDialog(activity, param -> {
                    if (param == 0) {
                        return;
                    }
                    askForPermissons(baseFragment, false);
                });
                baseFragment.showDialog(dlg.create());
            } else {
                askForPermissons(baseFragment, false);
            }
        }
    }

    public static void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                // Skips entries that have no matching result; a cancelled request can deliver an
                // empty grantResults.
                if (grantResults.length <= i) {
                    continue;
                }
                if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // Matches the tag ignoring case, for example a fragment class named
                        // InviteContactsActivity. That screen gets a full phone book sync on
                        // globalQueue; every other screen uses forceImportContacts.
                        if (currentTag != null && currentTag.equalsIgnoreCase("invitecontactsactivity")) {
                            Utilities.globalQueue.postRunnable(() -> {
                                if (BuildVars.LOGS_ENABLED) {
                                    FileLog.d("force import contacts");
                                }
                                AccountInstance.getInstance().getContactsController().performSyncPhoneBook(new HashMap<>(), true, true, true, true, false, true);
                            });
                        } else {
                            AccountInstance.getInstance().getContactsController().forceImportContacts();
                        }
                    } else {
                        // A denial is stored as askAboutContacts = false in the global
                        // notification settings.
                        MessagesController.getGlobalNotificationsSettings().edit().putBoolean("askAboutContacts", false).commit();
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void askForPermissons(BaseFragment baseFragment, boolean alert) {
        final Activity activity = baseFragment.getParentActivity();
        if (activity == null) {
            return;
        }
        UserConfig userConfig = UserConfig.getInstance(baseFragment.getCurrentAccount());
        // Nothing is asked when contact sync is turned off for the fragment's account.
        if (!userConfig.syncContacts) {
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // With alert true, the explanation dialog is shown first, and confirming it calls back
            // here with alert false. The calls in this class pass false.
            if (alert) {
                AlertDialog.Builder dlg = AlertsCreator.createContactsPermissionDialog(activity, param -> {
                    if (param == 0) {
                        return;
                    }
                    askForPermissons(baseFragment, false);
                });
                baseFragment.showDialog(dlg.create());
            } else {
                ArrayList<String> permissons = new ArrayList<>();
                permissons.add(Manifest.permission.READ_CONTACTS);
                permissons.add(Manifest.permission.WRITE_CONTACTS);
                permissons.add(Manifest.permission.GET_ACCOUNTS);
                try {
                    // 本次申请已被使用
                    map.put(getTag(baseFragment), true);

                    // Both the per-class flag and canAskPhonePermisson are written before the
                    // prompt appears. A second requestPhone from the same class is therefore
                    // ignored even while the system dialog is still open.
                    MessagesController.getGlobalMainSettings().edit().putBoolean("canAskPhonePermisson", false).commit();
                    // Three permissions go out under request code 1, but the result handler looks
                    // only at READ_CONTACTS.
                    activity.requestPermissions(permissons.toArray(new String[0]), 1);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
        }
    }

    public static void setCanAskPhonePermisson(boolean canAskPhonePermisson) {
        MessagesController.getGlobalMainSettings().edit().putBoolean("canAskPhonePermisson", canAskPhonePermisson).commit();
    }

    /**
     * Defaults to true when the preference has never been written.
     */
    public static boolean canAskPhonePermisson() {
        // 默认第一次是可以
        return MessagesController.getGlobalMainSettings().getBoolean("canAskPhonePermisson", true);
    }

    /**
     * The first call only stamps the current time and returns false. Later calls return true only
     * after more than 24 whole hours have passed. The gap is divided down to whole hours, so 24.5
     * hours gives 24 and false, while 25 hours gives true. A clock set back gives a negative gap
     * and false.
     */
    public static boolean canRequestLocation() {
        SharedPreferences preferences = MessagesController.getGlobalMainSettings();
        long now = System.currentTimeMillis();
        long lastRequestTime = preferences.getLong("locationReqTime", 0);

        // 时间差（小时）
        long hoursSince = (now - lastRequestTime) / (1000 * 60 * 60);

        if (lastRequestTime != 0 && hoursSince > 24) {
            return true;
        }
        if (lastRequestTime == 0) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong("locationReqTime", System.currentTimeMillis());
            edit.commit();
        }
        return false;
    }

    public static void requestLocation(BaseFragment fragment) {
        Activity activity = fragment.getParentActivity();
        if (activity == null) {
            return;
        }

        // 使用xml进行申请时间戳校验
        if (!canRequestLocation()) {
            return;
        }

        // 记录申请时间
        SharedPreferences.Editor edit = MessagesController.getGlobalMainSettings().edit();
        // Restamping after a pass starts a new waiting period, so the next request needs another
        // 25 whole hours.
        edit.putLong("locationReqTime", System.currentTimeMillis());
        edit.commit();

        // On older Android the time is still stamped, but no prompt is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
                builder.setMessage(LocaleController.getString("PermissionNoLocationPosition", R.string.PermissionNoLocationPosition));
                // The negative button opens this app's system settings page, where the user can
                // grant the permission by hand.
                builder.setNegativeButton(LocaleController.getString("PermissionOpenSettings", R.string.PermissionOpenSettings), (dialog, which) -> {
                    if (activity == null) {
                        return;
                    }
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                });
                // Code 2 keeps location results apart from contacts;
                // onRequestPermissionsResultFragment acts only on code 1.
                builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2));
                fragment.showDialog(builder.create());
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        }
    }

    /**
     * 申请定位权限
     */
    public static void goNearbyLocation(final BaseFragment baseFragment) {
        // The screen opens directly below Android 6.0, when the activity is missing, or when
        // coarse location is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = baseFragment.getParentActivity();
            if (activity != null && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
                builder.setMessage(LocaleController.getString("PermissionNoLocationPosition", R.string.PermissionNoLocationPosition));
                builder.setNegativeButton(LocaleController.getString("PermissionOpenSettings", R.string.PermissionOpenSettings), (dialog, which) -> {
                    if (activity == null) {
                        return;
                    }
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName()));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                });

                builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> {
                    // The OK button hands the request to another class with the same simple name,
                    // written fully qualified so it does not clash with this one.
                    // PeopleNearbyActivity is opened only from its onSuccess.
                    im.wink.app.messenger.utils.PermissionUtils.location(baseFragment.getParentActivity(), new im.wink.app.messenger.utils.PermissionUtils.OnResult() {
                        @Override
                        public void onSuccess(String[] permissions) {
                            baseFragment.presentFragment(new PeopleNearbyActivity());
                        }
                    });
                });
                baseFragment.showDialog(builder.create());
                // Returning here keeps PeopleNearbyActivity from opening before the permission
                // outcome is known.
                return;
            }
        }
        baseFragment.presentFragment(new PeopleNearbyActivity());
    }
}
