// Stand-in for the host messenger framework's SessionsActivity (devices): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class SessionsActivity extends BaseFragment {

    public SessionsActivity(int type) {
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("Devices", R.string.Devices));
        return super.createView(context);
    }
}
