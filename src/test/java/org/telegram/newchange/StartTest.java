/*
 * Starts the app on a seeded server and checks the first screen. The top fragment must be the tabs
 * screen showing the chats list, marked as opened from the main tab. The three tab labels must be
 * visible. The visible texts are printed for inspection.
 */
package org.telegram.newchange;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.newchange.ui.MainTabsActivity;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

/** The start: LaunchActivity shows the tabs screen with the chats list; prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTabsWithChats() {
        TestApp.seed();
        LaunchActivity activity = TestApp.start();
        MainTabsActivity tabs = (MainTabsActivity) TestApp.top(activity);
        assertTrue(tabs.getCurrentTab() instanceof DialogsActivity);
        assertTrue(((DialogsActivity) tabs.getCurrentTab()).isFromMainTab);
        List<String> texts = TestApp.texts(activity.getWindow().getDecorView());
        // Printing the texts shows what the first screen contains when an assertion fails.
        System.out.println("First screen: " + texts);
        assertTrue(texts.containsAll(List.of("Chats", "Contacts", "Settings")));
    }
}
