/*
 * Builds an About screen as a list of rows on top of BaseListViewActivity. getList supplies two
 * dividers and four text rows, each carrying its own tag. doOnItemClickListener dispatches taps by
 * tag to a support dialog, two browser URLs or an app update check.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.view.View;

import im.wink.app.messenger.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.browser.Browser;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.LaunchActivity;

/**
 * @Description: 关于我们activity
 */
public class AboutAppActivity extends BaseListViewActivity {

    /**
     * Tags start at 1 because the base class treats tag 0 as non-clickable and drops those taps
     * before doOnItemClickListener runs.
     */
    private int askRow = 1;
    private int questionRow = 2;
    private int privateRow = 3;
    private int versionRow = 4;

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("gy_wink", R.string.gy_wink));
        return super.createView(context);
    }

    @Override
    public List<Item> getList() {
        List<Item> list = new ArrayList<>();
        list.add(Item.getDivider());
        list.add(new Item(2, LocaleController.getString("AskAQuestion", R.string.AskAQuestion), askRow, true));
        list.add(new Item(2, LocaleController.getString("wink_common_problem", R.string.wink_common_problem), questionRow, true));
        list.add(new Item(2, LocaleController.getString("PrivacyPolicy", R.string.PrivacyPolicy), privateRow, false));
        list.add(Item.getDivider());
        // Uses the (type, title, value, tag, divider) constructor. The title is the version label
        // joined with the version name, and the value is the update hint, so the TextCell is bound
        // through setTextAndValue.
        list.add(new Item(2, LocaleController.getString("version", R.string.version) + AppUtils.getVersionName(getParentActivity()), LocaleController.getString("check_version_update", R.string.check_version_update), versionRow, false));
        return list;
    }

    @Override
    public void doOnItemClickListener(View view, int position) {
        // position indexes mBaselist, which the base class filled from getList in createView, so
        // it matches the order of rows built above.
        final int tag = mBaselist.get(position).tag;
        if (tag == askRow) {
            showDialog(AlertsCreator.createSupportAlert(this));
        } else if (tag == questionRow) {
            Browser.openUrl(getParentActivity(), LocaleController.getString("TelegramFaqUrl", R.string.TelegramFaqUrl));
        } else if (tag == privateRow) {
            Browser.openUrl(getParentActivity(), LocaleController.getString("PrivacyPolicyUrl", R.string.PrivacyPolicyUrl));
        } else if (tag == versionRow) {
            ((LaunchActivity) getParentActivity()).checkAppUpdate(true, true);
        }
    }

}
