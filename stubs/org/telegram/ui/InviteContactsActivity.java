// Stand-in for the host messenger framework's InviteContactsActivity: a titled empty screen that asks for the contacts
// permission on resume (PermissionUtils syncs the phone book on a grant for this screen).
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.utils.PermissionUtils;
import org.telegram.ui.ActionBar.BaseFragment;

public class InviteContactsActivity extends BaseFragment {

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("InviteFriends", R.string.InviteFriends));
        return super.createView(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionUtils.requestPhone(this);
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        PermissionUtils.onDestory(this);
    }

    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
    }
}
