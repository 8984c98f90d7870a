/*
 * Hosts three child fragments inside one fragment and forwards lifecycle calls to them itself:
 * parent layout, creation, destruction and view clearing go to all three, pause and resume only to
 * the visible one. currentTab picks which page is visible and which tab gets pauses, resumes,
 * permission results and activity results. resumed records whether this screen is in the
 * foreground, so switching knows whether to pause and resume.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.DialogsActivity;

/**
 * The app's main screen: the chats list, the contacts and the settings as tabs, switched by the
 * buttons at the bottom. The tabs share this screen's ActionBarLayout, so what they present goes
 * on the stack above it; each tab shows its own action bar.
 */
public class MainTabsActivity extends BaseFragment {
    /**
     * Fixed order: 0 chats, 1 contacts, 2 settings; pages and buttons share these indices.
     */
    private final BaseFragment[] tabs;
    private final View[] pages = new View[3];
    private final TextView[] buttons = new TextView[3];
    /**
     * Starts at 0, so the chats tab is shown first.
     */
    private int currentTab;
    private boolean resumed;

    public MainTabsActivity() {
        DialogsActivity dialogsActivity = new DialogsActivity();
        dialogsActivity.isFromMainTab = true;
        tabs = new BaseFragment[]{dialogsActivity, new ContactsActivity(), new SettingNewActivity()};
    }

    public BaseFragment getTab(int index) {
        return tabs[index];
    }

    public BaseFragment getCurrentTab() {
        return tabs[currentTab];
    }

    @Override
    public void setParentLayout(ActionBarLayout layout) {
        super.setParentLayout(layout);
        for (BaseFragment tab : tabs) {
            tab.setParentLayout(layout);
        }
    }

    @Override
    public boolean onFragmentCreate() {
        // The tabs' own onFragmentCreate results are ignored; this screen always reports success.
        super.onFragmentCreate();
        for (BaseFragment tab : tabs) {
            tab.onFragmentCreate();
        }
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        // Tabs are destroyed before this screen, the reverse of the creation order.
        for (BaseFragment tab : tabs) {
            tab.onFragmentDestroy();
        }
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        // Only the tabs' action bars show, each inside its own page.
        actionBar.setVisibility(View.GONE);
        String[] titles = {
                LocaleController.getString("Chats", R.string.Chats),
                LocaleController.getString("Contacts", R.string.Contacts),
                LocaleController.getString("Settings", R.string.Settings)
        };
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(context);
        // Height 0 with weight 1 lets the page container take all the height left above the 50dp
        // tab bar.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        root.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(50)));
        for (int i = 0; i < tabs.length; i++) {
            // All tabs are built now, so their lists exist before their first events arrive.
            pages[i] = ActionBarLayout.wrap(tabs[i], context);
            // Checked after wrap, once the tab's action bar exists; a title the tab set itself is
            // kept.
            if (TextUtils.isEmpty(tabs[i].actionBar.getTitle())) {
                tabs[i].actionBar.setTitle(titles[i]);
            }
            container.addView(pages[i]);
            // index is a final copy of i, captured by this button's listener.
            final int index = i;
            buttons[i] = new TextView(context);
            buttons[i].setText(titles[i]);
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
            tabBar.addView(buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        fragmentView = root;
        // showCurrentTab needs pages and buttons filled, so it runs only after the loop.
        showCurrentTab();
        return fragmentView;
    }

    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        // Only a resumed screen pauses the old tab and resumes the new one; otherwise onResume
        // will later resume whichever tab is current.
        if (resumed) {
            tabs[currentTab].onPause();
        }
        currentTab = index;
        showCurrentTab();
        if (resumed) {
            ActionBarLayout.resume(tabs[currentTab]);
        }
    }

    private void showCurrentTab() {
        for (int i = 0; i < tabs.length; i++) {
            pages[i].setVisibility(i == currentTab ? View.VISIBLE : View.GONE);
            // The chosen button takes the value-text color and the others the gray text; the theme
            // colors are read again on every call.
            buttons[i].setTextColor(i == currentTab ? Theme.getColor(Theme.key_windowBackgroundWhiteValueText) : Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        }
    }

    @Override
    public void clearViews() {
        super.clearViews();
        for (BaseFragment tab : tabs) {
            tab.clearViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        ActionBarLayout.resume(tabs[currentTab]);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Only the current tab was resumed, so only it is paused.
        tabs[currentTab].onPause();
    }

    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the visible tab only; a tab that started a request and has since been
        // switched away from gets nothing here.
        tabs[currentTab].onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        tabs[currentTab].onActivityResultFragment(requestCode, resultCode, data);
    }
}
