// Stand-in for the host messenger framework's ContactAddActivity (args user_id, add_type, addContact): with addContact, the
// add-friend screen (a greeting field; done sends the friend application through FriendUtils.applyFriend); else a titled empty screen.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import im.wink.app.messenger.utils.ToastUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;

/**
 * In the framework, ContactAddActivity is the screen that edits a contact's first and last name;
 * this stub instead sends a friend application with a greeting, or shows an empty titled screen
 * without addContact.
 */
public class ContactAddActivity extends BaseFragment {
    private static final int done_button = 1;
    private EditText greetingField;

    public ContactAddActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("add_friend", R.string.add_friend));
        if (!arguments.getBoolean("addContact")) {
            return super.createView(context);
        }
        actionBar.createMenu().addItem(done_button, R.drawable.ic_done);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == done_button) {
                    sendApplication();
                }
            }
        });
        greetingField = new EditText(context);
        greetingField.setHint(LocaleController.getString("FriendGreeting", R.string.FriendGreeting));
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(greetingField, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 16, 16, 16, 0));
        fragmentView = frameLayout;
        return fragmentView;
    }

    // On success a toast and the screen closes; on the server's error its text is shown and the screen stays.
    private void sendApplication() {
        FriendUtils.applyFriend(arguments.getInt("user_id"), arguments.getInt("add_type"), greetingField.getText().toString(), new HttpUtils.OnHttpResultListener<Object>() {
            @Override
            public void onSuccess(int index, Object result, int code) {
                ToastUtils.show(getParentActivity(), LocaleController.getString("FriendRequestSent", R.string.FriendRequestSent));
                finishFragment();
            }

            @Override
            public void onFailure(int index, String error, int code) {
                ToastUtils.show(getParentActivity(), error);
            }
        });
    }
}
