/*
 * Tests how LaunchActivity works with the app's own layer. Event-bus events with code 2 rebuild
 * the top screen's views, unless the theme screen is on top. Code 1 rebuilds nothing. The activity
 * unregisters from the bus when destroyed. VIEW intents with the app's chat and login links are
 * resolved to LaunchActivity and handled there: a chat link opens the user's profile, and a login
 * link accepts a token on the server or shows a login dialog. Each test starts from a seeded
 * server with a second user added, so usernames can be resolved.
 */
package org.telegram.newchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import im.wink.app.messenger.bean.CommonEventBean;
import im.wink.app.messenger.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.tgnet.MessengerServer;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ThemeActivity;

/** LaunchActivity over the app's layer: theme events rebuild the views, VIEW intents go through the app's links. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLayerTest {
    @Before
    public void setUp() {
        TestApp.seed();
        MessengerServer.addUser(2, "Bob", "Brown", "bob", "15550002");
    }

    /**
     * Starts a fresh LaunchActivity as if another app had opened the link, then idles so posted
     * work runs.
     */
    private static LaunchActivity view(String link) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        TestApp.idle();
        return activity;
    }

    @Test
    public void themeEventRebuildsViewsUnlessThemeScreenOnTop() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        BaseFragment tabs = TestApp.top(activity);
        View old = tabs.fragmentView;
        // Event code 1 leaves the tabs screen's view unchanged.
        EventBusUtils.post(new CommonEventBean(1));
        assertSame(old, tabs.fragmentView);
        // Event code 2 replaces the tabs screen's view with a newly built one.
        EventBusUtils.post(new CommonEventBean(2));
        assertNotNull(tabs.fragmentView);
        assertNotSame(old, tabs.fragmentView);
        BaseFragment theme = new ThemeActivity(ThemeActivity.THEME_TYPE_BASIC);
        activity.getActionBarLayout().presentFragment(theme);
        old = theme.fragmentView;
        // With the theme screen on top, event code 2 leaves its view alone.
        EventBusUtils.post(new CommonEventBean(2));
        assertSame(old, theme.fragmentView);
        // Running the activity through destroy must unregister it from the default bus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void viewIntentOpensAppLinkOrSession() {
        // The chat link's last path segment is a username. It resolves to user 2, whose profile
        // opens.
        LaunchActivity activity = view("https://app.example/chatwith/bob");
        TestApp.waitFor(() -> TestApp.top(activity) instanceof ProfileActivity);
        assertEquals(2, TestApp.top(activity).getArguments().getInt("user_id"));
        MessengerServer.addLoginToken("tok-2".getBytes());
        // The token goes into the link URL-safe Base64 encoded, without padding or wrapping. The
        // server should record that user ME accepted the same bytes.
        view("wink://login?token=" + Base64.encodeToString("tok-2".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        TestApp.waitFor(() -> "The other device is now logged in.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TestApp.ME, MessengerServer.loginTokenAcceptedBy("tok-2".getBytes()));
    }

    @Test
    public void loginAndAppLinksFromOtherAppsReachLaunchActivity() {
        // Both link kinds, marked browsable, must be resolved by the package manager to
        // LaunchActivity.
        for (String link : new String[]{"wink://login?token=dG9r", "https://app.example/chatwith/bob"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertEquals(LaunchActivity.class.getName(), info.activityInfo.name);
        }
        // This test registers no login token with the server. Opening the link still ends in a
        // dialog containing the login prompt.
        view("wink://login?token=dG9r");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Log in on another device"));
    }
}
