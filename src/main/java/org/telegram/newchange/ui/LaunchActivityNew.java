/*
 * Adds link and event handling to the main launch activity, always acting on itself cast to
 * LaunchActivity. It acts as the UriInterceptProcessor delegate: intercepted URIs can call back
 * into openSession, which forwards the token as a link request. On theme-change events it finds
 * the top fragment of the main stack and rebuilds all fragment views unless that fragment is the
 * theme screen.
 */
package org.telegram.newchange.ui;

import android.net.Uri;
import android.os.Bundle;

import im.wink.app.messenger.bean.CommonEventBean;

import java.util.ArrayList;

import org.telegram.messenger.UserConfig;
import org.telegram.newchange.UriInterceptProcessor;
import org.telegram.newchange.ui.base.BaseActivity;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ThemeActivity;

public class LaunchActivityNew extends BaseActivity implements UriInterceptProcessor.Delegate {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean openSession(String token) {
        ((LaunchActivity) this).runLinkRequest(UserConfig.selectedAccount, token, null, null, null, null, null, false, 0, 0, null, null, null, null, null, null, null, null, 0);
        return true;
    }

    /**
     * Returns whatever UriInterceptProcessor decides, passing the activity as both the layout
     * source and the delegate.
     */
    public static boolean interceptHandleAppUri(LaunchActivity launchActivity, Uri uri) {
        if (UriInterceptProcessor.interceptHandleAppUri(launchActivity.getActionBarLayout(), uri, launchActivity)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the top of the main fragment stack, or null when the stack is missing, empty, or its
     * top entry is null.
     */
    public BaseFragment getLastFragment() {
        ArrayList<BaseFragment> mainFragmentsStack = LaunchActivity.mainFragmentsStack;
        if (mainFragmentsStack != null && mainFragmentsStack.size() > 0) {
            if (!mainFragmentsStack.isEmpty()) {
                BaseFragment curFragment = mainFragmentsStack.get(mainFragmentsStack.size() - 1);
                if (curFragment != null) {
                    return curFragment;
                }
            }
        }

        return null;
    }

    @Override
    public void onEvent(CommonEventBean event) {
        // The top fragment is read first so that theme changes made on the theme screen itself do
        // not rebuild views.
        BaseFragment curFragment = getLastFragment();
        boolean onThemeScreen = curFragment instanceof ThemeActivity;

        // theme changed while not on the theme screen: rebuild all fragment views
        if (event.getType() == 2 && !onThemeScreen) {
            if (((LaunchActivity) this).getActionBarLayout() != null) {
                ((LaunchActivity) this).getActionBarLayout().rebuildAllFragmentViews(true, true);
            }
        }
    }
}
