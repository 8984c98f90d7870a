/*
 * Exercises the add contact screen reached through the chats tab's pop menu: its rows and icon,
 * the READ_CONTACTS request and phone-book import, search by username or phone leading to a
 * profile, and the test screen that sends an application. setUp seeds the server with Bob and
 * Carol, resets PermissionUtils for the NewContactActivity class and grants camera and storage
 * permissions. Each test starts LaunchActivity through pop, and tearDown destroys it. Book is
 * registered as the contacts provider in the tests that need a phone book.
 */
package org.telegram.newchange.ui;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.newchange.TestApp.*;
import static org.telegram.tgnet.MessengerServer.*;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.R;
import org.telegram.newchange.ui.cells.ChangeColorImageView;
import org.telegram.newchange.utils.PermissionUtils;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.CameraScanActivity;
import org.telegram.ui.InviteContactsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.NewContactActivity;
import org.telegram.ui.ProfileActivity;

/** The add contact screen, search by id/phone and the test screen, reached through the chats tab's pop menu. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {
    ActivityController<LaunchActivity> app;
    LaunchActivity a;
    Application ctx = RuntimeEnvironment.getApplication();

    /** A phone book with one entry. */
    public static class Book extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the selection and sort order and returns one row with the phone number in the
         * first projected column and the name in the second; addRow throws if the projection does
         * not have exactly two columns.
         */
        public Cursor query(Uri u, String[] p, String s, String[] sa, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"+1 555 0002", "Bob"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] sa) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] sa) { return 0; }
    }

    @Before
    public void setUp() {
        seed();
        addUser(2, "Bob", "Lee", "bob", "15550002");
        addUser(3, "Carol", "Wu", "carol", "15550003");
        // Resets PermissionUtils for the NewContactActivity class, so a request made in an earlier
        // test does not stop this test's screen from asking.
        PermissionUtils.onDestory(new NewContactActivity());
        shadowOf(ctx).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // app is only assigned in pop, so each test has to call pop before this runs.
        app.destroy();
    }

    /** Starts the app and opens pop menu item i (1 add contact, 4 test). */
    BaseFragment pop(int i) {
        app = Robolectric.buildActivity(LaunchActivity.class).setup();
        a = app.get();
        ((MainTabsActivity) top(a)).getTab(0).actionBar.createMenu().getItem(999).performClick();
        View p = shadowOf(ctx).getLatestPopupWindow().getContentView();
        texts(p);
        // i picks the menu row by position among the recycler's children.
        p.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerView).getChildAt(i).performClick();
        idle();
        return top(a);
    }

    void back() {
        a.onBackPressed();
        idle();
    }

    @Test
    public void rowsOpenScannerAndPhoneContactsAndTheButtonOpensSearch() {
        BaseFragment f = pop(1);
        assertTrue(f instanceof NewContactActivity);
        // Only the first five texts of the root view are compared, since more views follow below
        // them.
        assertEquals(List.of("Add Friend", "Scan", "Scan QR code", "Phone Contacts", "Add friends from your phone contacts"), texts(f.getFragmentView().getRootView()).subList(0, 5));
        ChangeColorImageView icon = f.fragmentView.findViewById(R.id.iv1);
        // The scan icon comes from icon_sys2xxhdpi and carries a color filter for tinting.
        assertEquals(R.mipmap.icon_sys2xxhdpi, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNotNull(icon.getColorFilter());
        click(f.fragmentView, "Scan");
        // The camera screen opens asynchronously, so it is waited for.
        waitFor(() -> top(a) instanceof CameraScanActivity);
        back();
        click(f.fragmentView, "Phone Contacts");
        assertTrue(top(a) instanceof InviteContactsActivity);
        back();
        f.actionBar.createMenu().getItem(1).performClick();
        EditText field = ((SearchActivityNew) top(a)).actionBar.createMenu().getItem(1).getSearchField();
        // Menu item 1 opens SearchActivityNew with its search field already shown and focused.
        assertTrue(field.isShown() && field.hasFocus());
    }

    @Test
    public void contactsPermissionAskedOncePerScreenClassAndAGrantImportsContacts() {
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        BaseFragment f = pop(1);
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Opening the screen asks for READ_CONTACTS with request code 1.
        assertEquals(1, asked.requestCode);
        assertEquals(READ_CONTACTS, asked.requestedPermissions[0]);
        f.actionBar.createMenu().getItem(1).performClick();
        back();
        // Opening search and coming back leaves the same request object as the latest, so the
        // screen class did not ask a second time.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        shadowOf(ctx).grantPermissions(READ_CONTACTS);
        // new int[3] holds zeros, which is PackageManager.PERMISSION_GRANTED; the grant imports
        // Book's entry, so Bob becomes a server contact and the local contact list holds one
        // entry.
        a.onRequestPermissionsResult(1, asked.requestedPermissions, new int[3]);
        waitFor(() -> isContact(ME, 2) && f.getContactsController().getContacts().size() == 1);
        // a closed screen class may ask again
        back();
        shadowOf(ctx).denyPermissions(READ_CONTACTS);
        top(a).presentFragment(new NewContactActivity());
        idle();
        // The permission is now denied, yet a fresh NewContactActivity asks again after the
        // earlier screen was closed.
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void phoneContactsScreenAsksAndAGrantSyncsThePhoneBook() {
        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        BaseFragment f = pop(1);
        PermissionsRequest first = shadowOf(a).getLastRequestedPermission();
        click(f.fragmentView, "Phone Contacts");
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The Phone Contacts row makes a request of its own, distinct from the one the add contact
        // screen made on opening.
        assertNotSame(first, asked);
        shadowOf(ctx).grantPermissions(READ_CONTACTS);
        a.onRequestPermissionsResult(1, asked.requestedPermissions, new int[3]);
        waitFor(() -> isContact(ME, 2));
        back();
        back();
        click(a.getWindow().getDecorView(), "Contacts");
        // The Contacts tab shows "Bob Lee", the server's name, not "Bob" from the phone book.
        waitFor(() -> texts(((MainTabsActivity) top(a)).getCurrentTab().fragmentView).contains("Bob Lee"));
    }

    /**
     * Types into the top screen's search field and fires IME_ACTION_SEARCH as the keyboard's
     * search key would.
     */
    void search(String q) {
        EditText field = top(a).actionBar.createMenu().getItem(1).getSearchField();
        field.setText(q);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchOpensTheFoundProfileOrSaysNoResult() {
        pop(1).actionBar.createMenu().getItem(1).performClick();
        BaseFragment s = top(a);
        search("");
        // An empty query shows neither a progress dialog nor a toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        // a username hit gives add_type 3, a phone hit 2
        String[][] hits = {{"BO", "2", "3"}, {"+1 555 0003", "3", "2"}};
        for (String[] hit : hits) {
            search(hit[0]);
            // A progress dialog is up while the lookup runs and must be gone once the profile
            // opens.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> top(a) instanceof ProfileActivity);
            // "BO" reaches user 2 by username despite the case and the shorter text, and the
            // formatted phone number reaches user 3; the profile gets the user id and the add_type
            // from the table.
            assertEquals(Integer.parseInt(hit[1]), top(a).getArguments().getInt("user_id"));
            assertEquals(Integer.parseInt(hit[2]), top(a).getArguments().getInt("add_type"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            back();
        }
        search("nobody");
        waitFor(() -> "No results".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // After logout the request fails, yet the same "No results" toast appears, the search
        // screen stays on top and the dialog is closed.
        logout();
        search("bob");
        waitFor(() -> "No results".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(s, top(a));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void testScreenAppliesWithTheTypedNumber() {
        // With the session on user 2 the application goes from 2 to ME.
        login(2);
        BaseFragment t = pop(4);
        EditText number = t.fragmentView.findViewById(R.id.et_add);
        View button = t.fragmentView.findViewById(R.id.btn_login);
        // Taps with an empty field and with "x" come first; the stored application carries flag 7
        // from the last tap and the text "hhhhh".
        button.performClick();
        number.setText("x");
        button.performClick();
        number.setText("7");
        button.performClick();
        waitFor(() -> application(2, ME) != null);
        assertEquals(7, application(2, ME).flag);
        assertEquals("hhhhh", application(2, ME).text);
        // The back button returns to the tabs screen.
        t.actionBar.getBackButton().performClick();
        assertTrue(top(a) instanceof MainTabsActivity);
    }
}
