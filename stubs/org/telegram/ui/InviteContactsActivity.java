// Stand-in for the host messenger framework's InviteContactsActivity: a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class InviteContactsActivity extends BaseFragment {

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("InviteFriends", R.string.InviteFriends));
        return super.createView(context);
    }
}
