// Stand-in for the host messenger framework's BaseFragment: one screen (action bar + view) on an ActionBarLayout stack.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.SecretChatHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

public class BaseFragment {
    public ActionBar actionBar;
    public View fragmentView;
    public ActionBarLayout parentLayout;
    public int classGuid;
    public int currentAccount = UserConfig.selectedAccount;
    protected Bundle arguments;
    // true for the chats list shown as a tab of MainTabsActivity
    public boolean isFromMainTab;

    public BaseFragment() {
        classGuid = ConnectionsManager.generateClassGuid();
    }

    public BaseFragment(Bundle args) {
        this();
        arguments = args;
    }

    // Template: inflates getLayoutId(), gives the back button and calls initView, initEvent, initData; no layout gives an empty frame.
    public View createView(Context context) {
        if (getLayoutId() != 0) {
            addBack();
            fragmentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            initView(fragmentView);
            initEvent();
            initData(arguments);
        } else {
            fragmentView = new FrameLayout(context);
        }
        return fragmentView;
    }

    public int getLayoutId() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void initEvent() {
    }

    protected void initData(Bundle arguments) {
    }

    // Drops the views so the next show builds them again.
    public void clearViews() {
        ActionBarLayout.detach(fragmentView);
        fragmentView = null;
        actionBar = null;
    }

    public void setParentLayout(ActionBarLayout layout) {
        parentLayout = layout;
    }

    public ActionBarLayout getParentLayout() {
        return parentLayout;
    }

    public Activity getParentActivity() {
        return parentLayout != null ? (Activity) parentLayout.getContext() : null;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public BaseFragment getBaseFragment() {
        return this;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public void setBarTitle(String title) {
        actionBar.setTitle(title);
    }

    // A back button that closes this screen.
    public void addBack() {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        finishFragment(true);
    }

    public void finishFragment(boolean animated) {
        // The flag is ignored, and the fragment is dropped from the stack at once with no closing
        // animation.
        if (parentLayout != null) {
            parentLayout.removeFragmentFromStack(this);
        }
    }

    public Dialog showDialog(Dialog dialog) {
        // Only shows the dialog; it does not dismiss or keep track of an earlier dialog, as the
        // real fragment does.
        dialog.show();
        return dialog;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
        getConnectionsManager().cancelRequestsForGuid(classGuid);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    protected void onBecomeFullyVisible() {
    }

    // Returns true when the fragment may be closed by the back key.
    public boolean onBackPressed() {
        return true;
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
    }

    public ConnectionsManager getConnectionsManager() {
        // Ignores currentAccount: every getter here uses the single default AccountInstance, while
        // the real fragment uses the instance for its currentAccount.
        return AccountInstance.getInstance().getConnectionsManager();
    }

    public ContactsController getContactsController() {
        return AccountInstance.getInstance().getContactsController();
    }

    public MessagesController getMessagesController() {
        return AccountInstance.getInstance().getMessagesController();
    }

    public NotificationCenter getNotificationCenter() {
        return AccountInstance.getInstance().getNotificationCenter();
    }

    public SecretChatHelper getSecretChatHelper() {
        return AccountInstance.getInstance().getSecretChatHelper();
    }

    public UserConfig getUserConfig() {
        return AccountInstance.getInstance().getUserConfig();
    }
}
