/*
 * Tests UriInterceptProcessor on the app's link forms, against a started app with a second user on
 * the server. A contact link carries Base64-encoded quoted fields. A chat link carries a username.
 * A login link carries a token and is handed to a delegate. Any other link is not taken, and
 * handleAppUri throws IllegalArgumentException for it. Handled links open a profile, and profileOf
 * closes it again, so each test expects the stack back at one fragment.
 */
package org.telegram.newchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.telegram.tgnet.MessengerServer;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ProfileActivity;

/** The app links UriInterceptProcessor takes (contact, login) and those it leaves to the browser. */
@RunWith(RobolectricTestRunner.class)
public class UriInterceptTest {
    private ActionBarLayout layout;
    private final List<String> sessions = new ArrayList<>();
    /**
     * Records each login token the processor hands over, in order.
     */
    private final UriInterceptProcessor.Delegate delegate = token -> sessions.add(token);

    @Before
    public void setUp() {
        TestApp.seed();
        MessengerServer.addUser(2, "Bob", "Brown", "bob", "15550002");
        layout = TestApp.start().getActionBarLayout();
    }

    private boolean take(String link) {
        return UriInterceptProcessor.interceptHandleAppUri(layout, Uri.parse(link), delegate);
    }

    /**
     * Builds a contact link by encoding the comma-separated quoted fields URL-safe, without
     * padding or wrapping.
     */
    private static String contact(String fields) {
        return "https://app.example/contact/" + Base64.encodeToString(fields.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Waits for a profile to open, checks its user id, then closes it so the next link starts from
     * the same stack.
     */
    private void profileOf(int id) {
        TestApp.waitFor(() -> layout.getLastFragment() instanceof ProfileActivity);
        assertEquals(id, layout.getLastFragment().getArguments().getInt("user_id"));
        layout.getLastFragment().finishFragment();
    }

    @Test
    public void contactLinkAddsContactOrResolvesUsername() {
        // With the phone field empty, the username opens the profile but adds no contact.
        assertTrue(take(contact("\"Bob\",\"Brown\",\"\",\"bob\"")));
        profileOf(2);
        assertFalse(MessengerServer.isContact(TestApp.ME, 2));
        // With a phone number given, the same link also adds user 2 as a contact.
        assertTrue(take(contact("\"Bob\",\"Brown\",\"+15550002\",\"bob\"")));
        profileOf(2);
        assertTrue(MessengerServer.isContact(TestApp.ME, 2));
        // An unknown username is still taken but only shows a toast, leaving the stack as it was.
        assertTrue(take("https://app.example/chatwith/nobody"));
        TestApp.waitFor(() -> "No results".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, layout.fragmentsStack.size());
    }

    @Test
    public void loginLinkNeedsDelegateOthersNotTaken() {
        // The token is passed on exactly as it appears in the link.
        assertTrue(take("wink://login?token=abc_-1"));
        assertEquals(List.of("abc_-1"), sessions);
        // Without a delegate, a login link is not taken.
        assertFalse(UriInterceptProcessor.interceptHandleAppUri(layout, Uri.parse("wink://login?token=abc"), null));
        // The cases are another host, another path, a missing username, a contact with three
        // fields and a non-web scheme. None is taken, and each makes handleAppUri throw.
        for (String link : new String[]{"https://example.org/chatwith/bob", "https://app.example/other/bob",
                "https://app.example/chatwith", contact("\"Bob\",\"+15550002\",\"bob\""), "mailto:bob@example.org"}) {
            assertFalse(link, take(link));
            try {
                UriInterceptProcessor.handleAppUri(layout, Uri.parse(link));
                throw new AssertionError(link);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Idling runs any posted work, to show that no link pushed a fragment.
        TestApp.idle();
        assertEquals(1, layout.fragmentsStack.size());
    }
}
