/*
 * Drives Settings > Scan and hands text to the camera screen through CameraScanActivity.scanned,
 * checking what each kind of text leads to. A login link passes its token to the fake server, and
 * an unregistered token shows the login dialog. An app link opens that user's profile, and any
 * other link goes to ACTION_VIEW. setUp adds user 2 as a profile target and opens the settings
 * tab. scan grants permissions itself, so a test that calls clickScan alone meets the permission
 * request.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.os.SystemClock;
import android.view.View;

import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kits.android.zxing.QRBarcodeHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.newchange.TestApp;
import org.telegram.tgnet.MessengerServer;
import org.telegram.ui.CameraScanActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

/** Settings > Scan: camera permission, the camera hands its text on: login token, app link, else the browser. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private LaunchActivity activity;

    @Before
    public void setUp() {
        TestApp.seed();
        MessengerServer.addUser(2, "Bob", "Brown", "bob", "15550002");
        activity = TestApp.start();
        TestApp.click(activity.getWindow().getDecorView(), "Settings");
    }

    private void clickScan() {
        View settings = ((MainTabsActivity) TestApp.top(activity)).getCurrentTab().fragmentView;
        TestApp.texts(settings);
        TestApp.click(settings, "Scan");
    }

    /**
     * scanned must report the text as handled, and the camera screen must already have closed back
     * to the tabs.
     */
    private void scan(String text) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickScan();
        TestApp.waitFor(() -> TestApp.top(activity) instanceof CameraScanActivity);
        assertTrue(CameraScanActivity.scanned(text));
        assertTrue(TestApp.top(activity) instanceof MainTabsActivity);
    }

    /**
     * Encodes the token as URL-safe Base64 without wraps or padding inside the login link.
     */
    private static String login(String token) {
        return "wink://login?token=" + Base64.encodeToString(token.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @Test
    public void cameraOnlyWithPermission() {
        // No permission is granted here, so the tap starts a permission request activity instead
        // of the camera.
        clickScan();
        // AndPermission asks the user through its own activity; the user denies, so no camera opens
        Intent[] ask = new Intent[1];
        // The one-element array lets the lambda keep the intent that it polls for.
        TestApp.waitFor(() -> (ask[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        // The request intent is replayed into a real bridge activity so that its permission
        // request can be answered.
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask[0]).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(bridge).getLastRequestedPermission();
        // Each result is -1, PackageManager.PERMISSION_DENIED, one for every requested permission.
        bridge.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntStream.generate(() -> -1).limit(req.requestedPermissions.length).toArray());
        // Twenty rounds of idling with 10 ms sleeps let the denial's callbacks and any clock-based
        // delay run before the check.
        for (int i = 0; i < 20; i++) {
            TestApp.idle();
            SystemClock.sleep(10);
        }
        assertTrue(TestApp.top(activity) instanceof MainTabsActivity);
    }

    @Test
    public void loginTokenAcceptedOrUnknown() {
        MessengerServer.addLoginToken("tok-1".getBytes());
        scan(login("tok-1"));
        TestApp.waitFor(() -> "The other device is now logged in.".equals(ShadowToast.getTextOfLatestToast()));
        // The server records that ME accepted the token.
        assertEquals(TestApp.ME, MessengerServer.loginTokenAcceptedBy("tok-1".getBytes()));
        scan(login("nope"));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Log in on another device"));
        // Dismissing it means the next wait can only pass on a newly shown dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // A token put straight into the link, not built by login(), gets the same dialog.
        scan("wink://login?token=A");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Log in on another device"));
    }

    @Test
    public void scannerScreenAlbumPhotoLogsIn() throws Exception {
        MessengerServer.addLoginToken("tok-3".getBytes());
        // The login link is encoded into an image and saved, and the scanner screen's album picks
        // it; the server must then record ME's acceptance.
        TestApp.savePhoto("login.png", QRBarcodeHelper.imageEncode(login("tok-3")));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestApp.pickOnScanner(activity, "login.png");
        TestApp.waitFor(() -> TestApp.ME == MessengerServer.loginTokenAcceptedBy("tok-3".getBytes()));
    }

    @Test
    public void otherTextOpensAppLinkElseBrowser() {
        // An outside link starts ACTION_VIEW with the link as its data, and an app link opens the
        // profile of user 2.
        scan("https://example.org/page");
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/page", browser.getDataString());
        scan("https://app.example/chatwith/bob");
        TestApp.waitFor(() -> TestApp.top(activity) instanceof ProfileActivity);
        assertEquals(2, TestApp.top(activity).getArguments().getInt("user_id"));
    }
}
