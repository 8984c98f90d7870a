/*
 * Drives the launch activity under Robolectric to the contacts tab, against a fake server seeded
 * in setUp. It checks the tab's four header rows, the red point on the second row, and the new
 * friends screen. A test seeds anything extra first and then calls open(), which builds the
 * activity and waits for a contact row. tearDown destroys the activity that open() built, so each
 * test must call open() at least once. The helpers row, redPoint and back all lay the list out
 * again before they read or click it.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.newchange.TestApp.*;
import static org.telegram.tgnet.MessengerServer.*;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mumu.dialog.MMLoading;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.R;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.InviteContactsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.NewContactActivity;
import org.telegram.ui.PeopleNearbyActivity;

/** The contacts tab's header rows and red point, and the new friends screen, reached from the start. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
    /**
     * Built in open() and destroyed in tearDown; the red point test also destroys and rebuilds it
     * inside its loop.
     */
    ActivityController<LaunchActivity> app;
    LaunchActivity a;
    View list;

    /**
     * User 3 becomes ME's contact, and user 2 sends ME an application stamped 100; the red point
     * test measures later applications against that 100.
     */
    @Before
    public void setUp() {
        seed();
        addUser(2, "Bob", "Lee", "bob", "15550002");
        addUser(3, "Carol", "Wu", "carol", "15550003");
        makeContacts(ME, 3);
        addApplication(2, ME, "hi from bob", 100);
    }

    @After
    public void tearDown() {
        app.destroy();
    }

    void open() {
        app = Robolectric.buildActivity(LaunchActivity.class).setup();
        a = app.get();
        click(a.getWindow().getDecorView(), "Contacts");
        // The tab is found through the tab host on top of the fragment stack, and its fragmentView
        // is the list that every helper reads.
        ContactsActivity tab = (ContactsActivity) ((MainTabsActivity) top(a)).getCurrentTab();
        list = tab.fragmentView;
        // Runs 300 ms of delayed main-looper work before polling, so the first list load can post
        // its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> lay(list).contains("Carol Wu"));
    }

    static List<String> lay(View v) {
        // Exact 1080x1920 specs give the recycler a size, so it binds rows whose texts can then be
        // read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return texts(v);
    }

    boolean redPoint() {
        lay(list);
        // Child 1 is the second header row, "New Friends", going by the order asserted in
        // headerRowsOpenTheirScreens.
        return ((TextCell) ((ViewGroup) list).getChildAt(1)).isRedPointShown();
    }

    void row(String text) {
        lay(list);
        ((View) find(list, text).getParent()).performClick();
    }

    void back() {
        a.onBackPressed();
        idle();
    }

    @Test
    public void headerRowsOpenTheirScreens() {
        open();
        assertEquals(List.of("Add People Nearby", "New Friends", "Groups", "Invite Friends", "Carol Wu"), texts(list));
        row("Add People Nearby");
        // Without location permission the first tap shows an alert and leaves the tabs on top;
        // once the permission is granted, the same tap opens the nearby screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(top(a) instanceof MainTabsActivity);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        row("Add People Nearby");
        assertTrue(top(a) instanceof PeopleNearbyActivity);
        back();
        row("New Friends");
        assertTrue(top(a) instanceof NewFriendsActivity);
        // Leaves New Friends through its own action bar back button rather than through back(), so
        // that path is covered too.
        top(a).actionBar.getBackButton().performClick();
        row("Groups");
        // The Groups row opens a dialogs screen of type 6, and the check reads that type back from
        // it.
        assertEquals(6, ((DialogsActivity) top(a)).initialDialogsType);
        assertEquals("Groups", top(a).actionBar.getTitle());
        back();
        row("Invite Friends");
        assertTrue(top(a) instanceof InviteContactsActivity);
    }

    @Test
    public void redPointShowsForAnUnseenApplicationAndClearsOnNewFriends() {
        open();
        // The application from setUp, stamped 100, has not been seen yet, so the point appears.
        waitFor(this::redPoint);
        row("New Friends");
        assertFalse(redPoint());
        waitFor(() -> lay(top(a).fragmentView).contains("hi from bob"));
        back();
        assertFalse(redPoint());
        // a new start: the seen application no longer counts, a newer one does
        for (int time : new int[]{0, 200}) {
            app.destroy();
            addApplication(3, ME, "hi", time);
            // Clearing the cached map makes the rebuilt tab work the point out again, and waiting
            // for ME's key keeps the check from running before that.
            FriendUtils.showPoint.clear();
            open();
            waitFor(() -> FriendUtils.showPoint.containsKey(ME));
            // The seen stamp is 100, so time 0 gives no point and time 200 gives one.
            assertEquals(time > 100, redPoint());
        }
    }

    @Test
    public void newFriendsListsAgreesDeletesAndOpensAddContact() {
        // State 2 makes user 3's row show "Added" instead of "Agree". With stamps 300, 200 and
        // 100, the rows run newest first: user 4, user 3, user 2.
        addApplication(3, ME, "hi from carol", 200).state = 2;
        addUser(4, "Dan", "Ng", "dan", "15550004");
        addApplication(4, ME, "hi from dan", 300);
        open();
        row("New Friends");
        // A loading dialog covers the first fetch and must be gone once rows appear.
        MMLoading loading = (MMLoading) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        View v = top(a).fragmentView;
        waitFor(() -> lay(v).contains("hi from bob"));
        assertFalse(loading.isShowing());
        assertEquals(List.of("Dan Ng", "hi from dan", "Agree", "Delete", "Carol Wu", "hi from carol", "Added", "Delete",
                "Bob Lee", "hi from bob", "Agree", "Delete"), lay(v));
        ((ViewGroup) v).getChildAt(0).performClick();
        // Tapping a row's body does not leave the screen.
        assertTrue(top(a) instanceof NewFriendsActivity);
        // The first "Agree" on screen belongs to the top row, user 4's.
        click(v, "Agree");
        // Agreeing makes the two users contacts of each other and sends user 4 the stored
        // acceptance string; the row then shows "Added".
        waitFor(() -> !sentMessages().isEmpty() && lay(v).subList(0, 3).contains("Added"));
        assertTrue(isContact(ME, 4) && isContact(4, ME));
        assertEquals(4, sentMessages().get(0).to);
        assertEquals(a.getString(R.string.I_already_pass), sentMessages().get(0).text);
        // Child 2 is the third row, user 2's. Deleting it removes that application on the server,
        // and no dialog stays open afterwards.
        find(((ViewGroup) v).getChildAt(2), "Delete").performClick();
        waitFor(() -> !lay(v).contains("Bob Lee"));
        assertNull(application(2, ME));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Menu item 1 opens the add-contact screen.
        top(a).actionBar.createMenu().getItem(1).performClick();
        assertTrue(top(a) instanceof NewContactActivity);
    }

    @Test
    public void newFriendsLoadsEveryPageAndKeepsRowsWhenTheServerRefuses() {
        // These 20 applications plus the one from setUp make 21. Waiting for an item count of 21
        // shows that every page was fetched.
        for (int i = 0; i < 20; i++) {
            addApplication(2, ME, "again", i);
        }
        open();
        row("New Friends");
        View v = top(a).fragmentView;
        waitFor(() -> ((RecyclerView) v).getAdapter().getItemCount() == 21);
        // Once logged out, the server refuses both actions, and each must leave the rows unchanged
        // after its dialog closes.
        logout();
        List<String> rows = lay(v);
        for (String action : new String[]{"Agree", "Delete"}) {
            click(v, action);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(rows, lay(v));
        }
    }
}
