/*
 * Adds to the chats list screen an extra action-bar item that opens a popup of creation shortcuts,
 * each routed by its string tag to a new fragment. It also sets titles for the groups and channels
 * filter types and checks notification status on every resume. The methods act on the same object
 * cast as DialogsActivity, so the runtime instance must be one.
 */
package org.telegram.newchange.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import im.wink.app.messenger.utils.NotificationsUtils;

import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.newchange.ui.views.popwindow.ChatListPop;
import org.telegram.newchange.ui.views.popwindow.ListPopWindow;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionIntroActivity;
import org.telegram.ui.ChannelCreateActivity;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.GroupCreateActivity;
import org.telegram.ui.NewContactActivity;

public class DialogsActivityNew extends BaseFragment {

    DialogsActivity dialogsActivity = (DialogsActivity) this;
    /**
     * Menu item id that addIconAdd registers and otherMenuClick matches.
     */
    protected int add_item = 999;

    public DialogsActivityNew(Bundle args) {
        super(args);
    }

    public DialogsActivityNew() {
        super();
    }

    public void addIconAdd(ActionBarMenu menu) {
        // The add item only appears when the screen is opened from the main tab.
        if (isFromMainTab) {
            menu.addItem(add_item, R.mipmap.icon_more_blue);
        }
    }

    public void otherMenuClick(int id) {
        if (id == add_item) {
            final ChatListPop popMenu = new ChatListPop(getParentActivity());
            popMenu.setOnItemClickListener(new ListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Routes by the entry's string tag; an unknown tag does nothing.
                    String tag = popMenu.getListBeans().get(position).getTag();
                    switch (tag) {
                        case "AddContactTitle":
                            presentFragment(new NewContactActivity());
                            break;
                        case "NewGroup":
                            Bundle args = new Bundle();
                            presentFragment(new GroupCreateActivity(args), false);
                            break;
                        case "NewSecretChat":
                            // Opens a contact picker limited to users, excluding bots and self,
                            // which closes after selection and starts a secret chat.
                            args = new Bundle();
                            args.putBoolean("onlyUsers", true);
                            args.putBoolean("destroyAfterSelect", true);
                            args.putBoolean("createSecretChat", true);
                            args.putBoolean("allowBots", false);
                            args.putBoolean("allowSelf", false);
                            presentFragment(new ContactsActivity(args), false);
                            break;
                        case "NewChannel":
                            SharedPreferences preferences = MessagesController.getGlobalMainSettings();
                            // The intro is shown on the first visit, or on every visit in debug
                            // builds; commit writes the flag synchronously, so later taps go
                            // straight to ChannelCreateActivity at step 0.
                            if (BuildVars.DEBUG_VERSION || !preferences.getBoolean("channel_intro", false)) {
                                presentFragment(new ActionIntroActivity(0));
                                preferences.edit().putBoolean("channel_intro", true).commit();
                            } else {
                                args = new Bundle();
                                args.putInt("step", 0);
                                presentFragment(new ChannelCreateActivity(args));
                            }
                            break;
                        case "test":
                            presentFragment(new TestActivity());
                            break;
                        case "my_qr_code":
                            presentFragment(new UserQrCodeActivity(null));
                            break;
                        case "menu_scavenging":
                            ScavengingActivity.scan(getBaseFragment());
                            break;
                    }
                }
            });
            popMenu.show(getActionBar());
        }
    }

    /**
     * Type 6 is the groups filter and type 5 the channels filter, matching the titles set below.
     */
    public boolean isDialogsType() {
        return dialogsActivity.initialDialogsType == 5 || dialogsActivity.initialDialogsType == 6;
    }

    public void setActinBarTitle() {
        if (dialogsActivity.initialDialogsType == 6) {
            actionBar.setTitle(LocaleController.getString("FilterGroups", R.string.FilterGroups));
        } else if (dialogsActivity.initialDialogsType == 5) {
            actionBar.setTitle(LocaleController.getString("FilterChannels", R.string.FilterChannels));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only when the fragment is first created.
        NotificationsUtils.checkNotify(getParentActivity());
    }
}
