/*
 * Robolectric tests for the app's helper classes, run against a seeded server with user ME logged
 * in and LaunchActivity started. Callbacks from the code under test append markers or values to
 * the shared got list, so each test checks both which callbacks ran and in what order. last()
 * fetches the newest dialog, cast to whatever type the caller expects. Asynchronous work, such as
 * country loading, permission results and server replies, is awaited by polling with waitFor,
 * which idles the main looper between checks.
 */
package im.wink.app.messenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.newchange.TestApp.*;
import static org.telegram.newchange.utils.PermissionUtils.*;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.bigkoo.pickerview.view.*;
import com.google.firebase.messaging.RemoteMessage;
import com.mumu.dialog.MMLoading;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import im.wink.app.messenger.bean.UsersnewBean;
import im.wink.app.messenger.push.PushFirebaseService;
import im.wink.app.messenger.utils.*;

import java.io.File;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.telegram.messenger.MessagesController;
import org.telegram.newchange.utils.ImageSelectUtils;
import org.telegram.tgnet.*;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.*;

/** The utilities other code calls (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The two location permissions in the order the app requests them, compared as an array
     * against the recorded request.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    Application app = RuntimeEnvironment.getApplication();
    LaunchActivity activity;
    /**
     * Collects callback outcomes in arrival order. Tests compare it whole or take entries off the
     * front with remove(0).
     */
    List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        seed();
        activity = start();
    }

    /**
     * The cast happens unchecked at the call site, so a wrong expected type fails there with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T> T last() {
        return (T) ShadowDialog.getLatestDialog();
    }

    private PermissionUtils.OnResult result() {
        return new PermissionUtils.OnResult() {
            public void onSuccess(String[] p) { got.add("ok"); }
            public void onFail(String[] p) { got.add("fail"); }
        };
    }

    private PickViewUtils.OnSelectListener picks() {
        return new PickViewUtils.OnSelectListener() {
            public void onSingleSelect(String text, int index) { got.add(text + index); }
            public void onDateSelect(Date date) { got.add(date); }
        };
    }

    /**
     * Sets a date on the newest time picker and confirms it. It then returns the year, month and
     * day the listener actually received, after any clamping by the picker. It removes that date
     * from got, so later calls start clean.
     */
    private List<Integer> pickDate(int y, int m, int d) {
        TimePickerView picker = last();
        picker.getDatePicker().updateDate(y, m, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Calendar c = Calendar.getInstance();
        c.setTime((Date) got.remove(0));
        return ymd(c);
    }

    /**
     * Months come from Calendar and are zero-based, so June is 5.
     */
    private static List<Integer> ymd(Calendar c) {
        return List.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void countriesLoadInBackground() {
        CountryUtils.read(app);
        // Country data is read in the background, so the lookup is polled until it stops returning
        // null.
        waitFor(() -> CountryUtils.getCountryByShortName("GB") != null);
        assertEquals("44", CountryUtils.getCountryByShortName("GB").code);
        assertEquals("China", CountryUtils.getCountryByCode("86").name);
    }

    @Test
    public void loadingAndConfirmDialogs() {
        LoadingDialogUtils.show(activity);
        MMLoading first = last();
        assertTrue(first.isShowing());
        assertEquals("Loading...", first.getMessage());
        // Opening a second loading dialog closes the first, so only one is ever showing.
        LoadingDialogUtils.showNoText(activity, false);
        MMLoading second = last();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertNull(second.getMessage());
        LoadingDialogUtils.dismissDialog_ios();
        assertFalse(second.isShowing());

        LoadingDialogUtils.OnClickListener listener = new LoadingDialogUtils.OnClickListener() {
            public void onConfirm() { got.add("confirm"); }
            public void onCancle() { got.add("cancel"); }
        };
        // Runs the same confirm dialog twice, pressing OK then Cancel. Each press must close the
        // dialog and fire the matching callback.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            new LoadingDialogUtils(activity).message("Sure?").listener(listener).show();
            AlertDialog dialog = last();
            assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("Messenger", "Sure?", "OK", "Cancel")));
            dialog.getButton(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("confirm", "cancel"), got);
        // With the cancel option turned off, the dialog has no negative button at all.
        new LoadingDialogUtils(activity).showCancle(false).show();
        assertNull(((AlertDialog) last()).getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void permissionRequests() {
        // With camera and storage already granted, the camera request succeeds without asking
        // anyone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.camera(activity, result());
        waitFor(() -> got.contains("ok"));
        // location is not granted: the library asks through its own activity, the user denies
        PermissionUtils.location(activity, result());
        Intent[] ask = new Intent[1];
        waitFor(() -> (ask[0] = shadowOf(app).getNextStartedActivity()) != null);
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask[0]).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(bridge).getLastRequestedPermission();
        // Two denials, each -1, the value of PackageManager.PERMISSION_DENIED, one for each
        // location permission, make the library report failure.
        bridge.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1, -1});
        waitFor(() -> got.contains("fail"));
        assertEquals(List.of("ok", "fail"), got);
    }

    @Test
    public void pickers() {
        PickViewUtils.showSex(activity, picks());
        ((OptionsPickerView<?>) last()).getListView().performItemClick(null, 1, 1);
        assertEquals("Female1", got.remove(0));
        Calendar now = Calendar.getInstance();
        PickViewUtils.showTime(activity, picks());
        // A date before the picker's range comes back as 1 January 1970.
        assertEquals(List.of(1970, 0, 1), pickDate(1960, 5, 9));
        PickViewUtils.showTime(activity, picks());
        assertEquals(List.of(1995, 5, 9), pickDate(1995, 5, 9));
        PickViewUtils.showTime(activity, picks());
        // A date in next year comes back as today, so the picker allows no future dates.
        assertEquals(ymd(now), pickDate(now.get(Calendar.YEAR) + 1, 0, 1));
        PickViewUtils.showTimeYear(activity, picks());
        // The year-only picker keeps the chosen year and fills in today's month and day.
        assertEquals(List.of(2000, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)), pickDate(2000, 0, 1));
    }

    @Test
    public void beanUser() {
        UsersnewBean bean = new UsersnewBean();
        bean.setPeer_uid(ME);
        // For the logged-in user, the bean returns the cached user object itself, not a copy.
        assertSame(MessagesController.getInstance(0).getUser(ME), bean.getUser());
        bean.setPeer_uid(9);
        bean.setPeer_first_name("Bob");
        bean.setPeer_last_name("Stone");
        bean.setPeer_user_name("bob");
        // The photo string holds four underscore-separated fields: data-centre id, volume id,
        // local id and secret, in that order.
        bean.setPeer_photo("2_5001_7_99");
        TLRPC.User user = bean.getUser();
        assertEquals(List.of(9, "bob", "Bob", "Stone"), List.of(user.id, user.username, user.first_name, user.last_name));
        TLRPC.FileLocation p = user.photo.photo_small;
        assertEquals(List.of(2, 5001L, 7, 99L), List.of(p.dc_id, p.volume_id, p.local_id, p.secret));
        // An empty secret field gives the rebuilt user no photo at all.
        bean.setPeer_photo("2_5_7_");
        assertNull(bean.getUser().photo);
        user = bean.getUser2();
        // getUser2 returns only the names, with id 0.
        assertEquals(List.of(0, "Bob", "Stone"), List.of(user.id, user.first_name, user.last_name));
    }

    @Test
    public void avatarPicker() {
        TLRPC.User me = MessagesController.getInstance(0).getUser(ME);
        // Giving the user a big photo makes the sheet offer Delete photo as its third option.
        me.photo = new TLRPC.TL_userProfilePhoto();
        me.photo.photo_big = new TLRPC.TL_fileLocationToBeDeprecated();
        ImageSelectUtils utils = new ImageSelectUtils(top(activity));
        utils.show(path -> got.add(path));
        View sheet = ((Dialog) last()).getWindow().getDecorView();
        assertEquals(List.of("Camera", "Choose from Gallery", "Delete photo"), texts(sheet));
        click(sheet, "Camera");
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted through the helper's own result hook. That lets it
        // start the capture activity for a result.
        utils.onRequestPermissionsResultFragment(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // A thumbnail bitmap in the result's "data" extra is saved to a file, and the file's path
        // is delivered to the callback.
        utils.onActivityResultFragment(capture.requestCode, Activity.RESULT_OK, data);
        assertTrue(new File((String) got.get(0)).length() > 0);
        utils.onDestory();
        // After onDestory, a repeated result delivers nothing, so got still holds one path.
        utils.onActivityResultFragment(capture.requestCode, Activity.RESULT_OK, data);
        assertEquals(1, got.size());
    }

    @Test
    public void pushTokenAndMessage() {
        PushFirebaseService service = Robolectric.buildService(PushFirebaseService.class).create().get();
        service.onNewToken("tok-1");
        // The token reaches the server asynchronously and is stored for user ME.
        waitFor(() -> "tok-1".equals(MessengerServer.pushToken(ME)));
        // An empty message must not crash the service. It only leaves log lines under the
        // service's tag.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertFalse(ShadowLog.getLogsForTag("PushFirebaseReceiver").isEmpty());
    }

    @Test
    public void locationAskedOncePer24Hours() {
        SharedPreferences prefs = MessagesController.getGlobalMainSettings();
        // A first call asks for nothing but records the current time as the last request.
        requestLocation(top(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(prefs.getLong("locationReqTime", 0) > 0);
        long hour = 3600_000L, now = System.currentTimeMillis();
        // 25 hours minus one minute ago is still too recent to ask again.
        prefs.edit().putLong("locationReqTime", now - 25 * hour + 60_000).commit();
        assertFalse(canRequestLocation());
        // Exactly 25 hours ago allows a new request. The request uses code 2 and resets the timer,
        // so a second one is refused at once.
        prefs.edit().putLong("locationReqTime", now - 25 * hour).commit();
        requestLocation(top(activity));
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, req.requestCode);
        assertArrayEquals(LOCATION, req.requestedPermissions);
        assertFalse(canRequestLocation());

        // The phone-permission flag is on until cleared, and the value set is read back.
        assertTrue(canAskPhonePermisson());
        setCanAskPhonePermisson(false);
        assertFalse(canAskPhonePermisson());
    }

    @Test
    public void nearbyNeedsLocation() {
        BaseFragment tabs = top(activity);
        goNearbyLocation(tabs);
        AlertDialog dialog = last();
        // Without location permission, opening nearby users shows an explanation dialog instead.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("The app needs access to your location to find people nearby."));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Its negative button opens this app's system settings page and leaves the tabs screen on
        // top.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertSame(tabs, top(activity));
        goNearbyLocation(tabs);
        shadowOf(app).grantPermissions(LOCATION);
        ((AlertDialog) last()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> top(activity) instanceof PeopleNearbyActivity);
        top(activity).finishFragment();
        // Once permission is held, the screen opens directly with no dialog.
        goNearbyLocation(tabs);
        assertTrue(top(activity) instanceof PeopleNearbyActivity);
    }
}
