// Stand-in for the host messenger framework's ContactAddActivity (add or edit a contact; args user_id, add_type, addContact): a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class ContactAddActivity extends BaseFragment {

    public ContactAddActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("add_friend", R.string.add_friend));
        return super.createView(context);
    }
}
