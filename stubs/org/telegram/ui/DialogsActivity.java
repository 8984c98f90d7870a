// Stand-in for the host messenger framework's DialogsActivity (over the app's DialogsActivityNew): the chats list (empty here); the add button on the main tab.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.ui.DialogsActivityNew;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;

public class DialogsActivity extends DialogsActivityNew {
    // 0 all chats; 5 channels and 6 groups (none of those exist here)
    public int initialDialogsType;

    public DialogsActivity() {
        super();
    }

    public DialogsActivity(Bundle args) {
        super(args);
        if (args != null) {
            initialDialogsType = args.getInt("dialogsType");
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("Chats", R.string.Chats));
        if (isDialogsType()) {
            actionBar.setBackButtonImage(R.drawable.ic_ab_back);
            setActinBarTitle();
        }
        addIconAdd(actionBar.createMenu());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else {
                    otherMenuClick(id);
                }
            }
        });
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        return fragmentView;
    }
}
