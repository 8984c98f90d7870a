/*
 * Opens the About screen from the settings tab and checks its rows, the links they open and the
 * update check. setUp starts a JDK HttpServer on a free localhost port whose release.json handler
 * answers with the release field, points NetWorkApi's base URL at it through a system property,
 * then seeds and starts the app and clicks through Settings and About; tearDown stops the server
 * and clears the property. Each update case sets release, taps "Check for updates" and reads the
 * resulting dialog's texts and cancelable flag.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.stone.network.api.NetWorkApi;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.R;
import org.telegram.newchange.TestApp;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** The about screen from the settings tab, and its update check against a release.json served on localhost. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AboutUpdateTest {
    private HttpServer server;
    /**
     * Read on the server's handler thread and written on the test thread between cases, hence
     * volatile; null makes the handler answer 404.
     */
    private volatile String release;
    private LaunchActivity activity;
    private View about;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk/release.json", exchange -> {
            // String.valueOf turns null into "null", so a body is still written alongside the 404.
            byte[] body = String.valueOf(release).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(release == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set before the app is seeded and started so the update check reaches this server.
        System.setProperty(NetWorkApi.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        TestApp.seed();
        activity = TestApp.start();
        TestApp.click(activity.getWindow().getDecorView(), activity.getString(R.string.Settings));
        TestApp.click(((MainTabsActivity) TestApp.top(activity)).getCurrentTab().getFragmentView(), "About");
        about = TestApp.top(activity).getFragmentView();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NetWorkApi.BASE_URL_PROPERTY);
    }

    @Test
    public void rowsAskOpenLinksAndShowVersion() {
        assertEquals(Arrays.asList("Ask a Question", "FAQ", "Privacy Policy", "Version 1.0.0", "Check for updates"), TestApp.texts(about));
        TestApp.click(about, "Ask a Question");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        BaseFragment chat = TestApp.top(activity);
        assertEquals(ChatActivity.class, chat.getClass());
        // The question's positive button opens a chat with user 777000.
        assertEquals(777000, chat.getArguments().getInt("user_id"));
        // Back on the About screen before the link rows are tapped.
        activity.onBackPressed();
        TestApp.idle();
        TestApp.click(about, "FAQ");
        assertEquals(activity.getString(R.string.TelegramFaqUrl), shadowOf(activity).getNextStartedActivity().getDataString());
        TestApp.click(about, "Privacy Policy");
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.PrivacyPolicyUrl), privacy.getDataString());
    }

    @Test
    public void updateCheckAnswers() {
        String update = activity.getString(R.string.UpdateAvailable);
        String none = activity.getString(R.string.NoUpdate);
        // Each case holds the release.json body, the dialog's expected texts and whether it is
        // cancelable; the installed version is 1.0.0. A newer target with a force version below
        // 1.0.0 gives a cancelable dialog with "Later", a force version of 1.0.0 or 1.5 drops
        // "Later" and the dialog cannot be cancelled, while an equal target, a target with a
        // "-beta" suffix, an older target or a 404 all give the cancelable no-update dialog.
        Object[][] cases = {
                {"{\"target_version\":\"1.1.0\",\"force_version\":\"0.9.0\",\"update_log\":\"Faster\"}", Arrays.asList(update, "Faster", "Later", "Update"), true},
                {"{\"target_version\":\"1.0.1\",\"force_version\":\"1.0.0\",\"update_log\":\"Fix\"}", Arrays.asList(update, "Fix", "Update"), false},
                {"{\"target_version\":\"2.0\",\"force_version\":\"1.5\",\"update_log\":\"New\"}", Arrays.asList(update, "New", "Update"), false},
                {"{\"target_version\":\"1.0.0\",\"force_version\":\"1.0.0\"}", Arrays.asList("Check for updates", none, "OK"), true},
                {"{\"target_version\":\"1.1.0-beta\",\"force_version\":\"0.9.0\"}", Arrays.asList("Check for updates", none, "OK"), true},
                {"{\"target_version\":\"0.9.9\",\"force_version\":\"0.1.0\"}", Arrays.asList("Check for updates", none, "OK"), true},
                {null, Arrays.asList("Check for updates", none, "OK"), true}};
        for (Object[] c : cases) {
            release = (String) c[0];
            // Dialogs are not reset between cases, so the previous latest dialog is kept and
            // waited past.
            Dialog before = ShadowDialog.getLatestDialog();
            TestApp.click(about, "Check for updates");
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(c[1], TestApp.texts(dialog.getWindow().getDecorView()));
            assertEquals(c[2], shadowOf(dialog).isCancelable());
            dialog.dismiss();
        }
    }
}
