// Stand-in for the host messenger framework's ThemeActivity (appearance): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Shows an empty screen titled Appearance and ignores the type argument.
 */
public class ThemeActivity extends BaseFragment {

    public static final int THEME_TYPE_BASIC = 0;

    public ThemeActivity(int type) {
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("Appearance", R.string.Appearance));
        return super.createView(context);
    }
}
