// Stand-in for the host messenger framework's StickersActivity (stickers): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class StickersActivity extends BaseFragment {

    public StickersActivity(int type) {
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("StickersName", R.string.StickersName));
        return super.createView(context);
    }
}
