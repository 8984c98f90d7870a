// Stand-in for the host messenger framework's MediaActivity (shared media; args dialog_id): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class MediaActivity extends BaseFragment {

    public MediaActivity(Bundle args, int[] counts) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("SharedMedia", R.string.SharedMedia));
        return super.createView(context);
    }
}
