// Stand-in for the host messenger framework's ActionIntroActivity (channel intro): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class ActionIntroActivity extends BaseFragment {

    public ActionIntroActivity(int type) {
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("FilterChannels", R.string.FilterChannels));
        return super.createView(context);
    }
}
