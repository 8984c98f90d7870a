/*
 * Screen with one text field and one button that sends a friend request using the typed number.
 * initView finds both views in the layout returned by getLayoutId. initEvent then attaches the
 * button listener, so it needs initView to have run first.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.telegram.messenger.R;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.ui.ActionBar.BaseFragment;

public class TestActivity extends BaseFragment {

    EditText et_add;
    Button btn_login;

    @Override
    protected void initView(View mainView) {
        et_add = mainView.findViewById(R.id.et_add);
        btn_login = mainView.findViewById(R.id.btn_login);
    }

    @Override
    protected void initEvent() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text, and text that is not a whole number in int range, is skipped.
                if (!TextUtils.isEmpty(et_add.getText().toString())) {
                    try {
                        // Parsing runs inside the argument list, so a bad number throws before
                        // applyFriend is called and no request goes out. For example, "42" sends
                        // one request, while "4a" or "99999999999" sends none.
                        FriendUtils.applyFriend(1, Integer.parseInt(et_add.getText().toString()), "hhhhh", null);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }
}
