/*
 * Checks the personal QR screen opened from the settings header. It decodes the link held in the
 * screen's image, switches that link to the phone-number form, and copies it. A saved image of the
 * code, picked as a photo from either scanner, must open the profile of the user it encodes, and a
 * camera frame with another link must go to an outside viewer. openQr walks from the tabs to the
 * QR screen each time. image digs out the bitmap that QRBarcodeHelper decodes.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kits.android.zxing.QRBarcodeHelper;
import org.kits.android.zxing.QRBarcodeView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.R;
import org.telegram.newchange.TestApp;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.CameraScanActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

/** My QR code from the settings header; its image saved and picked in the camera's gallery or the scanner screen opens the profile; a camera frame. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    private LaunchActivity activity;
    private View decor;

    @Before
    public void setUp() {
        TestApp.seed();
        activity = TestApp.start();
        decor = activity.getWindow().getDecorView();
    }

    private BaseFragment openQr() {
        TestApp.click(decor, "Settings");
        View settings = ((MainTabsActivity) TestApp.top(activity)).getCurrentTab().fragmentView;
        TestApp.texts(settings);
        settings.findViewById(R.id.iv_er).performClick();
        TestApp.idle();
        BaseFragment qr = TestApp.top(activity);
        assertTrue(qr instanceof UserQrCodeActivity);
        return qr;
    }

    /**
     * Depth-first search that returns the first BitmapDrawable found in an ImageView, or null if
     * there is none. The tests decode whatever it finds first, so they rely on the code image
     * coming first in child order.
     */
    private static Bitmap image(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Bitmap b = image(((ViewGroup) view).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void linkWithOrWithoutPhoneKeptAndCopied() {
        BaseFragment qr = openQr();
        assertTrue(TestApp.texts(qr.fragmentView).contains("Alice Smith"));
        // Before the phone option is chosen, the code holds the username link.
        assertEquals("https://app.example/chatwith/alice", QRBarcodeHelper.imageDecode(image(qr.fragmentView)));
        // Menu item 0 opens a dialog whose phone option switches the code to the contact form.
        qr.actionBar.createMenu().getItem(0).performClick();
        TestApp.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Include my phone number");
        // The expected link is URL-safe Base64, without padding or line wraps, of the quoted first
        // name, last name, phone and username.
        String link = "https://app.example/contact/" + Base64.encodeToString("\"Alice\",\"Smith\",\"+15550001\",\"alice\"".getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        assertEquals(link, QRBarcodeHelper.imageDecode(image(qr.fragmentView)));
        // Closing the screen and opening it again shows that the phone choice was kept.
        qr.finishFragment();
        qr = openQr();
        assertEquals(link, QRBarcodeHelper.imageDecode(image(qr.fragmentView)));
        TestApp.click(qr.fragmentView, "Copy link");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void qrImageScannedFromPhotoOpensProfile() throws Exception {
        BaseFragment qr = openQr();
        // Stores the rendered code as a gallery image, which both pickers below choose by file
        // name.
        TestApp.savePhoto("qr.png", image(qr.fragmentView));
        qr.finishFragment();
        // from the start: Settings > Scan, the camera's gallery, the saved photo
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View settings = ((MainTabsActivity) TestApp.top(activity)).getCurrentTab().fragmentView;
        TestApp.click(settings, "Scan");
        TestApp.waitFor(() -> TestApp.top(activity) instanceof CameraScanActivity);
        // Menu item 1 of the camera screen opens its gallery, where the saved file is tapped by
        // name.
        TestApp.top(activity).actionBar.createMenu().getItem(1).performClick();
        TestApp.idle();
        TestApp.click(decor, "qr.png");
        TestApp.waitFor(() -> TestApp.top(activity) instanceof ProfileActivity);
        // A stack of two, the tabs and the profile, shows the camera screen closed.
        assertEquals(2, activity.getActionBarLayout().fragmentsStack.size());
        TestApp.top(activity).finishFragment();
        // the app's own scanner screen: its photo path
        ScavengingActivity scanner = TestApp.pickOnScanner(activity, "qr.png");
        TestApp.waitFor(() -> TestApp.top(activity) instanceof ProfileActivity);
        // The code carries ME's own link, so the profile opened is ME's.
        assertEquals(TestApp.ME, TestApp.top(activity).getArguments().getInt("user_id"));
        assertFalse(activity.getActionBarLayout().fragmentsStack.contains(scanner));
    }

    @Test
    public void cameraFrameOfOtherLinkOpensBrowser() throws Exception {
        ScavengingActivity scanner = new ScavengingActivity();
        activity.getActionBarLayout().presentFragment(scanner);
        ((QRBarcodeView) ((ViewGroup) scanner.fragmentView).getChildAt(0)).capture(QRBarcodeHelper.imageEncode("https://example.org/x"));
        assertEquals("https://example.org/x", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(TestApp.top(activity) instanceof MainTabsActivity);
    }
}
