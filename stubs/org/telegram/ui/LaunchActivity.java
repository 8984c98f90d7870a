// Stand-in for the host messenger framework's LaunchActivity (over the app's LaunchActivityNew): hosts the fragment stack, starts on MainTabsActivity, takes app links, login tokens and the update check.
package org.telegram.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.Window;

import im.wink.app.messenger.utils.ToastUtils;

import java.util.ArrayList;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.browser.Browser;
import org.telegram.newchange.ui.LaunchActivityNew;
import org.telegram.newchange.ui.MainTabsActivity;
import org.telegram.newchange.utils.AppUpdateUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.DrawerLayoutContainer;
import org.telegram.ui.Components.AlertsCreator;

public class LaunchActivity extends LaunchActivityNew {
    public static ArrayList<BaseFragment> mainFragmentsStack = new ArrayList<>();
    private ActionBarLayout actionBarLayout;
    private DrawerLayoutContainer drawerLayoutContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        drawerLayoutContainer = new DrawerLayoutContainer(this);
        actionBarLayout = new ActionBarLayout(this);
        actionBarLayout.setDrawerLayoutContainer(drawerLayoutContainer);
        mainFragmentsStack = actionBarLayout.fragmentsStack;
        drawerLayoutContainer.addView(actionBarLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(drawerLayoutContainer);
        // This stub always opens MainTabsActivity in a single layout; the framework's
        // LaunchActivity shows its intro screen when no account is logged in and adds extra
        // layouts on tablets.
        actionBarLayout.presentFragment(new MainTabsActivity());
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    // A VIEW intent with an app link goes to the app's link handling.
    private void handleIntent(Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            interceptHandleAppUri(this, intent.getData());
        }
    }

    public ActionBarLayout getActionBarLayout() {
        return actionBarLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBarLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        actionBarLayout.onPause();
    }

    @Override
    protected void onDestroy() {
        for (BaseFragment fragment : new ArrayList<>(actionBarLayout.fragmentsStack)) {
            fragment.onFragmentDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayoutContainer.isDrawerOpened()) {
            drawerLayoutContainer.closeDrawer(false);
        } else if (!actionBarLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (actionBarLayout.getLastFragment() != null) {
            actionBarLayout.getLastFragment().onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (actionBarLayout.getLastFragment() != null) {
            actionBarLayout.getLastFragment().onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    // Of the link kinds only the login token (base64url, from a wink://login link) is taken here:
    // it logs in the other device through auth.acceptLoginToken. The other slots are always empty.
    public void runLinkRequest(int intentAccount, String loginToken, Object a2, Object a3, Object a4, Object a5, Object a6, boolean hasUrl, int a8, int a9,
                               Object a10, Object a11, Object a12, Object a13, Object a14, Object a15, Object a16, Object a17, int state) {
        if (loginToken == null) {
            return;
        }
        TLRPC.TL_auth_acceptLoginToken req = new TLRPC.TL_auth_acceptLoginToken();
        try {
            req.token = Base64.decode(loginToken, Base64.URL_SAFE);
        } catch (IllegalArgumentException e) {
            req.token = new byte[0];
        }
        final AlertDialog progressDialog = new AlertDialog(this, 3);
        progressDialog.setCanCacnel(false);
        progressDialog.show();
        AccountInstance.getInstance().getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            progressDialog.dismiss();
            if (response instanceof TLRPC.TL_authorization) {
                ToastUtils.show(this, LocaleController.getString("AuthAnotherClientOk", R.string.AuthAnotherClientOk));
            } else if (actionBarLayout.getLastFragment() != null) {
                AlertsCreator.showSimpleAlert(actionBarLayout.getLastFragment(), LocaleController.getString("AuthAnotherClient", R.string.AuthAnotherClient),
                        LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred) + "\n" + (error != null ? error.text : ""));
            }
        }));
    }

    // Asks the update server (AppUpdateUtils) and shows the answer: an update (forced: no cancel), or, if showNoUpdate, that there is none.
    public void checkAppUpdate(boolean force, final boolean showNoUpdate) {
        AppUpdateUtils.check((response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (response instanceof TLRPC.TL_help_appUpdate) {
                final TLRPC.TL_help_appUpdate update = (TLRPC.TL_help_appUpdate) response;
                builder.setTitle(LocaleController.getString("UpdateAvailable", R.string.UpdateAvailable));
                builder.setMessage(update.text);
                builder.setPositiveButton(LocaleController.getString("Update", R.string.Update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Browser.openUrl(LaunchActivity.this, update.url);
                    }
                });
                if (!update.can_not_skip) {
                    builder.setNegativeButton(LocaleController.getString("Later", R.string.Later), null);
                }
                builder.create().setCanCacnel(!update.can_not_skip);
            } else if (showNoUpdate) {
                builder.setTitle(LocaleController.getString("check_version_update", R.string.check_version_update));
                builder.setMessage(LocaleController.getString("NoUpdate", R.string.NoUpdate));
                builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
            } else {
                return;
            }
            builder.show();
        }));
    }
}
