/*
 * Builds a screen whose main input is an action-bar search field that opens already expanded.
 * Pressing search sends the typed text to FriendUtils.searchUser, then opens the profile of the
 * first user returned or shows a no-result toast. A loading dialog is shown before the request and
 * dismissed on both the success and the failure path. The back item (id -1) closes the fragment.
 * The list body comes from the base class, which gets null from getList.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import im.wink.app.messenger.utils.LoadingDialogUtils;
import im.wink.app.messenger.utils.ToastUtils;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ProfileActivity;

public class SearchActivityNew extends BaseListViewActivity {

    /**
     * Menu item id for the search item; it must differ from -1, which the click handler reserves
     * for the back button.
     */
    private int search_button = 1;

    @Override
    public List<Item> getList() {
        return null;
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public View createView(Context context) {
        // The action bar is set up before super.createView is called, and the result of that call
        // is returned as this screen's view.
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        ActionBarMenu menu = actionBar.createMenu();
        actionBar.setBeforeCloseSearch(false);
        final ActionBarMenuItem item = menu.addItem(search_button, R.drawable.ic_ab_search);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // Turning the item into a search field must come before the listener, hint and openSearch
        // calls below, which all act on that search field.
        item.setIsSearchField(true);
        item.setActionBarMenuItemSearchListener(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {

            @Override
            public void onSearchExpand() {
            }

            @Override
            public void onSearchCollapse() {
            }

            @Override
            public void onTextChanged(EditText editText) {

            }

            @Override
            public void onSearchPressed(EditText editText) {
                String text = editText.getText().toString();
                // Blank input sends no request and shows no dialog, so the dialog is never left
                // open without a callback to dismiss it.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Every branch of the callback below dismisses this dialog, whether results
                // arrive, no results arrive or the request fails.
                LoadingDialogUtils.showNoText(getParentActivity());
                FriendUtils.searchUser(classGuid, text, new FriendUtils.OnResultListener<TLRPC.User>() {
                    @Override
                    public void onSuccess(List<TLRPC.User> res) {
                        LoadingDialogUtils.dismissDialog_ios();
                        // Only the first user is used, even when several are returned. For
                        // example, the query "Ali" against a first user with username "alice"
                        // opens that profile with add_type 3; a user with no username always gets
                        // 2.
                        if (res.size() > 0) {
                            Bundle args = new Bundle();
                            args.putInt("user_id", res.get(0).id);
                            // 3 when the query matched the username, otherwise 2
                            args.putInt("add_type", res.get(0).username != null && res.get(0).username.toLowerCase().contains(text.toLowerCase()) ? 3 : 2);
                            presentFragment(new ProfileActivity(args));
                        } else {
                            ToastUtils.show(getParentActivity(), LocaleController.getString("NoResult", R.string.NoResult));
                        }
                    }

                    @Override
                    public void onFail() {
                        LoadingDialogUtils.dismissDialog_ios();
                        ToastUtils.show(getParentActivity(), LocaleController.getString("NoResult", R.string.NoResult));
                    }
                });
            }
        });
        item.setSearchFieldHint(LocaleController.getString("search_id_phone", R.string.search_id_phone));
        item.setContentDescription(LocaleController.getString("search_id_phone", R.string.search_id_phone));
        // Opens the search field at once, so the screen starts in search mode rather than waiting
        // for a tap on the icon.
        item.openSearch(true);
        // The keyboard is requested 300 ms later rather than at once, giving the field time to
        // become visible before it takes focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtilities.showKeyboard(item.getSearchField());
            }
        }, 300);
        return super.createView(context);
    }


}
