/*
 * Shows one row holding the points, formatted as hundredths with two decimals and followed by the
 * points unit, under a divider.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.view.View;

import im.wink.app.messenger.bean.UserInfo2Bean;
import im.wink.app.messenger.utils.DoubleCompare;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

/**
 * Points screen: the points of SettingNewActivity.userInfo2Bean, which the settings tab loads
 * from the server. The value stays empty until that has arrived.
 */
public class JFActivity extends BaseListViewActivity {

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("MyPoints", R.string.MyPoints));
        return super.createView(context);
    }

    @Override
    public List<Item> getList() {
        // The bean is read on every list build, so a rebuild after the settings tab has loaded it
        // shows the value.
        UserInfo2Bean bean = SettingNewActivity.userInfo2Bean;
        // For example, pts 12345 gives "123.45 " plus the unit string; a null bean leaves the
        // value empty rather than showing zero.
        String points = bean == null ? "" : DoubleCompare.getPoint2q100(bean.getPts()) + " " + LocaleController.getString("jifen", R.string.jifen);
        List<Item> list = new ArrayList<>();
        list.add(Item.getDivider());
        list.add(new Item(2, LocaleController.getString("wink_score", R.string.wink_score), points, 0, false));
        return list;
    }
}
