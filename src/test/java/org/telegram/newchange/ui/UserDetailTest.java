/*
 * Opens the profile screen for user 2, a mutual contact, from the contacts tab or by a username
 * search in the add-contact flow. It checks the screen's rows, toggles and actions against the
 * fake server. It also checks the add-friend path for user 3, who is not a contact. profileView
 * waits for both the full user and the source row before any test reads texts. confirm presses the
 * positive button of the latest alert, so it must follow the tap that opened that alert.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.R;
import org.telegram.newchange.TestApp;
import org.telegram.newchange.utils.NotifyUtils;
import org.telegram.tgnet.MessengerServer;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ContactAddActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

/** The user detail screen from the contacts tab and from search: a mutual contact's rows and actions, and others'. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class UserDetailTest {
    private LaunchActivity activity;

    @Before
    public void setUp() {
        TestApp.seed();
        // The source strings show up in each profile's Source row; user 2 becomes ME's mutual
        // contact, and user 3 stays outside ME's contacts.
        MessengerServer.addUser(2, "Bob", "Lee", "bob", "15550002").source = "Nearby";
        MessengerServer.user(2).about = "Hi there";
        MessengerServer.makeContacts(TestApp.ME, 2);
        MessengerServer.addUser(3, "Carol", "Wu", "carol", "15550003").source = "Search";
        activity = TestApp.start();
    }

    private View fromContacts(String name) {
        View root = activity.getWindow().getDecorView();
        TestApp.click(root, "Contacts");
        View list = ((MainTabsActivity) TestApp.top(activity)).getCurrentTab().getFragmentView();
        TestApp.waitFor(() -> TestApp.texts(list).contains(name));
        TestApp.click(list, name);
        return profileView();
    }

    private View profileView() {
        BaseFragment profile = TestApp.top(activity);
        assertTrue(profile instanceof ProfileActivity);
        View view = profile.getFragmentView();
        // both answers in: the full user and the source row
        TestApp.waitFor(() -> AccountInstance.getInstance().getMessagesController().getUserFull(profile.getArguments().getInt("user_id")) != null
                && !TestApp.texts(view).contains(activity.getString(R.string.NumberUnknown)));
        return view;
    }

    private View fromSearch(String query) {
        BaseFragment chats = ((MainTabsActivity) TestApp.top(activity)).getTab(0);
        // Tab 0's menu item 999 opens a popup. Its "Add Contact" entry leads to a screen whose
        // menu item 1 is a search field, which receives the query and a search action.
        chats.actionBar.createMenu().getItem(999).performClick();
        TestApp.idle();
        TestApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Add Contact");
        TestApp.top(activity).actionBar.createMenu().getItem(1).performClick();
        TestApp.idle();
        EditText field = TestApp.top(activity).actionBar.createMenu().getItem(1).getSearchField();
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> TestApp.top(activity) instanceof ProfileActivity);
        return profileView();
    }

    private BaseFragment clickTo(View view, String text) {
        TestApp.click(view, text);
        return TestApp.top(activity);
    }

    /**
     * Climbs from the found label through its parents to the enclosing TextCheckCell; if there is
     * none, a null parent ends in a NullPointerException.
     */
    private boolean checked(View view, String text) {
        View cell = TestApp.find(view, text);
        while (!(cell instanceof TextCheckCell)) {
            cell = (View) cell.getParent();
        }
        return ((TextCheckCell) cell).isChecked();
    }

    private void back() {
        activity.onBackPressed();
        TestApp.idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    @Test
    public void mutualContactRowsAndActions() {
        View view = fromContacts("Bob Lee");
        List<String> texts = TestApp.texts(view);
        texts.remove(2); // the ID row's title
        assertEquals(Arrays.asList("Bob Lee", "last seen recently", "bob", "Nickname", "Bob Lee", "Source", "Nearby", "Bio", "Hi there",
                "Shared Media", "Groups in Common", "0", "Block", "Notifications", "Send Message", "Start Secret Chat", "Delete Contact"), texts);
        // Shared Media is keyed by dialog_id 2, a long equal to the user id.
        assertEquals(2L, clickTo(view, "Shared Media").getArguments().getLong("dialog_id"));
        back();
        BaseFragment groups = clickTo(view, "Groups in Common");
        assertEquals(CommonGroupsActivity.class, groups.getClass());
        assertEquals(2, groups.getArguments().getInt("user_id"));
        back();
        // Blocking needs a confirmation and unblocking does not. The local blocked list changes at
        // once, and the server follows later.
        TestApp.click(view, "Block");
        confirm();
        assertTrue(checked(view, "Block"));
        assertTrue(AccountInstance.getInstance().getMessagesController().blockedUsers.indexOfKey(2) >= 0);
        TestApp.waitFor(() -> MessengerServer.isBlocked(TestApp.ME, 2));
        TestApp.click(view, "Block");
        assertFalse(checked(view, "Block"));
        assertTrue(AccountInstance.getInstance().getMessagesController().blockedUsers.indexOfKey(2) < 0);
        TestApp.waitFor(() -> !MessengerServer.isBlocked(TestApp.ME, 2));
        // The tap turns notifications off for user 2, and a freshly opened profile shows the
        // switch unchecked.
        TestApp.click(view, "Notifications");
        assertFalse(NotifyUtils.isOpen(2));
        back();
        view = fromContacts("Bob Lee");
        assertFalse(checked(view, "Notifications"));
        BaseFragment chat = clickTo(view, "Send Message");
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals(2, chat.getArguments().getInt("user_id"));
        back();
        // After confirmation, a chat opens whose encrypted chat belongs to user 2. A stack size of
        // 2 shows the profile was replaced rather than kept below it.
        TestApp.click(view, "Start Secret Chat");
        confirm();
        TestApp.waitFor(() -> TestApp.top(activity) instanceof ChatActivity);
        assertEquals(2, AccountInstance.getInstance().getMessagesController().encryptedChats.get(TestApp.top(activity).getArguments().getInt("enc_id")).user_id);
        assertEquals(2, activity.getActionBarLayout().fragmentsStack.size());
    }

    @Test
    public void groupsInCommonFromTheServer() {
        // Chats 1 and 2 both hold ME and user 2, giving "2". For user 3, only chat 2 also holds
        // ME, since chat 3 has users 3 and 4, giving "1".
        MessengerServer.addChat(1, "Hikers", TestApp.ME, 2);
        MessengerServer.addChat(2, "Book club", TestApp.ME, 2, 3);
        MessengerServer.addChat(3, "Office", 3, 4);
        MessengerServer.makeContacts(TestApp.ME, 3);
        List<String> texts = TestApp.texts(fromContacts("Bob Lee"));
        assertEquals("2", texts.get(texts.indexOf("Groups in Common") + 1));
        BaseFragment groups = clickTo(TestApp.top(activity).fragmentView, "Groups in Common");
        TestApp.waitFor(() -> TestApp.texts(groups.fragmentView).equals(Arrays.asList("Hikers", "Book club")));
        // The first back leaves the groups screen and the second leaves the profile.
        back();
        back();
        texts = TestApp.texts(fromContacts("Carol Wu"));
        assertEquals("1", texts.get(texts.indexOf("Groups in Common") + 1));
    }

    @Test
    public void deleteContactClosesScreensAboveTabs() {
        View view = fromSearch("bob");
        TestApp.click(view, "Delete Contact");
        confirm();
        // Deleting from a profile reached by search closes every screen above the tabs.
        TestApp.waitFor(() -> activity.getActionBarLayout().fragmentsStack.size() == 1);
        assertFalse(MessengerServer.isContact(TestApp.ME, 2));
    }

    @Test
    public void othersGetAddFriendWhichSendsTheApplication() {
        View view = fromSearch("carol");
        BaseFragment add = clickTo(view, "Add Friend");
        assertEquals(ContactAddActivity.class, add.getClass());
        ((EditText) TestApp.find(add.fragmentView, "")).setText("Hi Carol");
        // While logged out, the send fails with the server's error as a toast and the screen
        // stays. After logging back in, the same tap sends the application and returns to the
        // profile.
        MessengerServer.logout();
        add.actionBar.createMenu().getItem(1).performClick();
        TestApp.waitFor(() -> "AUTH_KEY_UNREGISTERED".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(add, TestApp.top(activity));
        MessengerServer.login(TestApp.ME);
        add.actionBar.createMenu().getItem(1).performClick();
        TestApp.waitFor(() -> "Friend request sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hi Carol", MessengerServer.application(TestApp.ME, 3).text);
        assertEquals(3, MessengerServer.application(TestApp.ME, 3).flag);
        assertTrue(TestApp.top(activity) instanceof ProfileActivity);
    }
}
