// Stand-in for the host messenger framework's GroupCreateActivity (new group): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class GroupCreateActivity extends BaseFragment {

    public GroupCreateActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("NewGroup", R.string.NewGroup));
        return super.createView(context);
    }
}
