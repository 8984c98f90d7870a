package org.telegram.newchange.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

/**
 * Groups shared with the user of the "user_id" argument. The app keeps no group chats, so the
 * list is empty.
 */
public class CommonGroupsActivity extends BaseListViewActivity {

    public CommonGroupsActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("GroupsInCommon", R.string.GroupsInCommon));
        return super.createView(context);
    }

    @Override
    public List<Item> getList() {
        return new ArrayList<>();
    }
}
