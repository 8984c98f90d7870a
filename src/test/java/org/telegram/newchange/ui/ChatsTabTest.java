/*
 * Checks the chats tab of the tabs screen: the add button (menu item 999) opens a pop menu whose
 * five items each open their screen, a DialogsActivity shown with a dialogsType gets a matching
 * title and no add button, and starting with notifications disabled shows a dialog that leads to
 * the app's notification settings. setUp only seeds the app; each test starts LaunchActivity
 * itself after the permission or notification setup it relies on.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.R;
import org.telegram.newchange.TestApp;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.CameraScanActivity;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.GroupCreateActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.NewContactActivity;

/** Chats tab: the add button's pop menu, the filtered lists' titles, the notification check on resume. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTabTest {
    LaunchActivity activity;

    @Before
    public void setUp() {
        TestApp.seed();
    }

    private PopupWindow openPop() {
        // The chats list is tab 0 of the MainTabsActivity on top.
        DialogsActivity chats = (DialogsActivity) ((MainTabsActivity) TestApp.top(activity)).getTab(0);
        chats.actionBar.createMenu().getItem(999).performClick();
        TestApp.idle();
        // idle lets the pop show before the application's latest popup window is read.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void popItemsOpenTheirScreens() {
        // Granted before the app starts, as the Scan item's camera screen is expected to open
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = TestApp.start();
        PopupWindow pop = openPop();
        assertTrue(pop.isShowing());
        assertEquals(Arrays.asList("New Group", "Add Contact", "Scan", "New Secret Chat", "test"), TestApp.texts(pop.getContentView()));
        ImageView icon = pop.getContentView().findViewById(R.id.iv_icon);
        // The first row's icon comes from menu_groups.
        assertEquals(R.drawable.menu_groups, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Object[][] items = {{"New Group", GroupCreateActivity.class}, {"Add Contact", NewContactActivity.class},
                {"Scan", CameraScanActivity.class}, {"New Secret Chat", ContactsActivity.class}, {"test", TestActivity.class}};
        for (Object[] item : items) {
            // Choosing an item dismisses the pop, so it is reopened for each item.
            pop = openPop();
            TestApp.click(pop.getContentView(), (String) item[0]);
            assertFalse(pop.isShowing());
            TestApp.waitFor(() -> ((Class<?>) item[1]).isInstance(TestApp.top(activity)));
            BaseFragment screen = TestApp.top(activity);
            // New Secret Chat opens ContactsActivity with both createSecretChat and onlyUsers set.
            if (screen instanceof ContactsActivity) {
                assertTrue(screen.getArguments().getBoolean("createSecretChat"));
                assertTrue(screen.getArguments().getBoolean("onlyUsers"));
            }
            // Closing the screen and idling brings the tabs screen back on top for the next
            // openPop.
            screen.finishFragment();
            TestApp.idle();
        }
    }

    @Test
    public void filteredListsGetTitles() {
        activity = TestApp.start();
        // dialogsType 0, 5 and 6 must give the titles "Chats", "Channels" and "Groups".
        int[] types = {0, 5, 6};
        String[] titles = {"Chats", "Channels", "Groups"};
        for (int i = 0; i < 3; i++) {
            Bundle args = new Bundle();
            args.putInt("dialogsType", types[i]);
            DialogsActivity list = new DialogsActivity(args);
            activity.getActionBarLayout().presentFragment(list);
            TestApp.idle();
            assertEquals(titles[i], list.actionBar.getTitle());
            // only the tabs screen's chats list has the add button
            assertNull(list.actionBar.createMenu().getItem(999));
        }
    }

    @Test
    public void resumeAsksToTurnOnNotifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        activity = TestApp.start();
        // With notifications enabled the first start shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(nm).setNotificationsEnabled(false);
        // A second start after disabling notifications shows the dialog.
        activity = TestApp.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("Notifications are off. Turn them on to get new messages."));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts ACTION_APP_NOTIFICATION_SETTINGS with this app's package as
        // EXTRA_APP_PACKAGE.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
