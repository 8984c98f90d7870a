/*
 * Builds its rows from the current user each time the list is built: a divider, then the display
 * name, the username with an @ prefix and the phone with a + prefix.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;

/**
 * The logged-in user's own info: name, username and phone.
 */
public class UserInfoActivity extends BaseListViewActivity {

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("UserInfo", R.string.UserInfo));
        return super.createView(context);
    }

    @Override
    public List<Item> getList() {
        List<Item> list = new ArrayList<>();
        TLRPC.User user = getUserConfig().getCurrentUser();
        // With no logged-in user the list is empty, without even the divider.
        if (user == null) {
            return list;
        }
        list.add(Item.getDivider());
        list.add(new Item(2, LocaleController.getString("nick_name", R.string.nick_name), UserObject.getUserName(user), 0, true));
        // A user without a username shows a bare "@"; this label is fixed text, not a string
        // resource.
        list.add(new Item(2, "Wink ID", user.username == null ? "@" : "@" + user.username, 0, true));
        list.add(new Item(2, LocaleController.getString("Phone", R.string.Phone), user.phone == null ? "" : "+" + user.phone, 0, false));
        return list;
    }
}
