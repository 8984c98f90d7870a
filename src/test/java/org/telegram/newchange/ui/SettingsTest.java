/*
 * Opens the settings tab after seeding ME with 12345 points and a pay password. It waits until the
 * points appear as 123.45, so every test starts with the server's answer on screen. The tests
 * cover the header's labels and taps, every row's screen, the privacy screen's only-mode switch
 * against the server, and the back button opening the drawer. Every test runs on a 1200dp-high
 * screen.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.R;
import org.telegram.newchange.TestApp;
import org.telegram.tgnet.MessengerServer;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.CallLogActivity;
import org.telegram.ui.CameraScanActivity;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.DataSettingsActivity;
import org.telegram.ui.FiltersSetupActivity;
import org.telegram.ui.LanguageSelectActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.NotificationsSettingsActivity;
import org.telegram.ui.PrivacySettingsActivity;
import org.telegram.ui.SessionsActivity;
import org.telegram.ui.StickersActivity;
import org.telegram.ui.ThemeActivity;

/** The settings tab from the start: header, points from the server, every row's screen, privacy layer, back opens the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingsTest {
    private LaunchActivity activity;
    private BaseFragment settings;
    private View root;

    @Before
    public void setUp() {
        TestApp.seed();
        // 12345 is shown as "123.45", which is the value divided by 100 with two decimals.
        MessengerServer.setPoints(TestApp.ME, 12345);
        MessengerServer.setPayPassword(TestApp.ME, true);
        activity = TestApp.start();
        TestApp.click(activity.getWindow().getDecorView(), activity.getString(R.string.Settings));
        settings = ((MainTabsActivity) TestApp.top(activity)).getCurrentTab();
        root = settings.getFragmentView();
        TestApp.waitFor(() -> TestApp.texts(root).contains("123.45 " + activity.getString(R.string.jifen)));
    }

    @Test
    public void headerShowsUserAndActs() {
        assertTrue(TestApp.texts(root).contains("Alice Smith"));
        TextView id = root.findViewById(R.id.tv_id);
        // The label ends with the username after a full-width colon, and tapping it copies the
        // @-prefixed username.
        assertTrue(id.getText().toString().endsWith("ID：@alice"));
        id.performClick();
        assertEquals("@alice", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        BackupImageView head = root.findViewById(R.id.iv_head);
        assertNotNull(head.getDrawable());
        head.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // iv_er is the header's QR button.
        root.findViewById(R.id.iv_er).performClick();
        TestApp.idle();
        assertTrue(TestApp.top(activity) instanceof UserQrCodeActivity);
    }

    @Test
    public void everyRowOpensItsScreen() {
        // With camera and storage granted, the Scan row opens its screen without a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pairs each row's text with the exact class expected on top of the stack; the user's own
        // name opens the user info screen.
        Object[][] rows = {{"Points", JFActivity.class}, {"Scan", CameraScanActivity.class}, {"Recent Calls", CallLogActivity.class},
                {"Saved Messages", ChatActivity.class}, {"Folders", FiltersSetupActivity.class}, {"Stickers", StickersActivity.class},
                {"Privacy and Security", PrivacySettingsActivity.class}, {"Notifications and Sounds", NotificationsSettingsActivity.class},
                {"Data and Storage", DataSettingsActivity.class}, {"Appearance", ThemeActivity.class}, {"Language", LanguageSelectActivity.class},
                {"Devices", SessionsActivity.class}, {"About", AboutAppActivity.class}, {"Alice Smith", UserInfoActivity.class}};
        for (Object[] row : rows) {
            TestApp.click(root, (String) row[0]);
            TestApp.waitFor(() -> TestApp.top(activity).getClass() == row[1]);
            BaseFragment top = TestApp.top(activity);
            if (top instanceof JFActivity) {
                // The points screen shows the same 12345 as "123.45 points".
                assertTrue(TestApp.texts(top.getFragmentView()).contains("123.45 points"));
            } else if (top instanceof ChatActivity) {
                // Saved Messages opens a chat with ME itself.
                assertEquals(TestApp.ME, top.getArguments().getInt("user_id"));
            }
            // Finishing the screen and idling returns to the settings tab before the next row is
            // tapped.
            top.finishFragment();
            TestApp.idle();
        }
    }

    @Test
    public void privacyLayerRoundTrip() {
        // The first pass turns only mode on and the second turns it off. justPassword starts
        // false, and the server's onlyMode follows each tap.
        for (boolean on : new boolean[]{true, false}) {
            TestApp.click(root, "Privacy and Security");
            PrivacySettingsActivity privacy = (PrivacySettingsActivity) TestApp.top(activity);
            // hasPayPassword reflects setPayPassword(true) from setUp.
            assertTrue(privacy.hasPayPassword);
            assertEquals(!on, privacy.justPassword);
            TestApp.click(privacy.getFragmentView(), "Only mode");
            TestApp.waitFor(() -> privacy.justPassword == on);
            assertEquals(on, MessengerServer.user(TestApp.ME).onlyMode);
            privacy.finishFragment();
            TestApp.idle();
        }
    }

    @Test
    public void backButtonOpensDrawer() {
        // On this tab the action bar's back button opens the drawer.
        settings.actionBar.getBackButton().performClick();
        assertTrue(activity.getActionBarLayout().getDrawerLayoutContainer().isDrawerOpened());
    }
}
