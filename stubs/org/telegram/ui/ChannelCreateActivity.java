// Stand-in for the host messenger framework's ChannelCreateActivity (new channel): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChannelCreateActivity extends BaseFragment {

    public ChannelCreateActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("FilterChannels", R.string.FilterChannels));
        return super.createView(context);
    }
}
