// Stand-in for the host messenger framework's PrivacySettingsActivity (over the app's PrivacySettingsActivityNew): the only-mode switch and the pay-password flag.
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.newchange.ui.PrivacySettingsActivityNew;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;

/**
 * Shows two check rows: the only-mode row calls setPrivacyOnlyMode with the flipped flag, and it
 * is refreshed from bot_inline_geo whenever userInfoDidLoad arrives for the current user; the
 * pay-password row only displays hasPayPassword. The observer is added in onFragmentCreate and
 * removed in onFragmentDestroy.
 */
public class PrivacySettingsActivity extends PrivacySettingsActivityNew implements NotificationCenter.NotificationCenterDelegate {
    private TextCheckCell onlyModeCell;

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        justPasswordRow = 0;
        payPasswordRow = 1;
        logoutRow = -1;
        getNotificationCenter().addObserver(this, NotificationCenter.userInfoDidLoad);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.userInfoDidLoad);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("PrivacySettings", R.string.PrivacySettings));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        // The switch asks the server; the new state shows when the next full-user load reports it.
        onlyModeCell = new TextCheckCell(context);
        onlyModeCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        onlyModeCell.setTextAndCheck(LocaleController.getString("PrivacyOnlyMode", R.string.PrivacyOnlyMode), justPassword, true);
        onlyModeCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrivacyOnlyMode(!justPassword);
            }
        });
        layout.addView(onlyModeCell);
        TextCheckCell payPasswordCell = new TextCheckCell(context);
        payPasswordCell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        payPasswordCell.setTextAndCheck(LocaleController.getString("PrivacyPayPassword", R.string.PrivacyPayPassword), hasPayPassword, false);
        layout.addView(payPasswordCell);
        fragmentView = layout;
        return fragmentView;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.userInfoDidLoad && (Integer) args[0] == getUserConfig().getClientUserId()) {
            justPassword = ((TLRPC.UserFull) args[1]).user.bot_inline_geo;
            if (onlyModeCell != null) {
                onlyModeCell.setChecked(justPassword);
            }
        }
    }
}
