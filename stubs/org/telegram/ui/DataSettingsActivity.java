// Stand-in for the host messenger framework's DataSettingsActivity (data settings): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class DataSettingsActivity extends BaseFragment {

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("DataSettings", R.string.DataSettings));
        return super.createView(context);
    }
}
