/*
 * Shows one user's profile as a list screen whose rows are rebuilt from getList each time the base
 * list refreshes. onFragmentCreate reads "user_id" from the arguments and loads the cached user,
 * block state and full info, asks for the full user, and registers six notification observers,
 * which onFragmentDestroy removes. createView starts a FriendUtils request whose UsersnewBean
 * result adds a server-side name and source and then triggers changeList again. Each row carries
 * an int tag from the row fields, and doOnItemClickListener matches on that tag to open screens,
 * toggle block or notification state, or confirm a contact deletion or secret chat.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import im.wink.app.messenger.bean.UsersnewBean;
import im.wink.app.messenger.utils.ClipboardUtils;
import im.wink.app.messenger.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.views.ValueColorTextIconView;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.newchange.utils.NotifyUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.voip.VoIPHelper;
import org.telegram.ui.ContactAddActivity;
import org.telegram.ui.MediaActivity;

public class UserInfoDetailActivity  extends BaseListViewActivity implements NotificationCenter.NotificationCenterDelegate  {
    /**
     * Full profile from the MessagesController cache; it may be null until loadFullUser delivers
     * it, so readers fall back to defaults.
     */
    TLRPC.UserFull userInfo;
    TLRPC.User user;
    /**
     * Server-side user data from FriendUtils; it stays null until getData succeeds, and it stays
     * null if the request fails.
     */
    private UsersnewBean userInfoBean;
    /**
     * Mirrors the block switch, and is flipped by hand after each block or unblock call so the
     * next tap takes the other branch.
     */
    private boolean userBlocked;
    /**
     * Set only when this screen starts a secret chat, so an encryptedChatCreated notification from
     * elsewhere is ignored.
     */
    private boolean creatingChat;
    private int user_id;

    /**
     * Row tags are identifiers stored in each Item and compared in the click and bind handlers,
     * not list positions, so every value must stay distinct from the others.
     */
    private int userInfoRow = 1;
    private int winkIdRow = 2;
    private int nickNameRow = 3;
    private int sourceRow = 4;
    private int bioRow = 44;
    private int mediaRow = 55;
    private int groupRow = 5;
    private int blockRow = 6;
    private int notifyRow = 7;
    private int addContactRow = 8;
    private int sendMessageRow = 9;
    private int startSecretRow = 10;

    private int deleteContactsRow = 12;


    /**
     * The arguments must carry "user_id"; "add_type" is optional and is only forwarded when adding
     * a contact.
     */
    public UserInfoDetailActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("userinfo", R.string.userinfo));
        super.createView(context);

        // The request starts only after the base view exists, and its result updates the list
        // through changeList.
        getData();

        return fragmentView;
    }

    private void getData(){
        FriendUtils.getUserInfo(user_id, classGuid, new HttpUtils.OnHttpResultListener<UsersnewBean>() {
            @Override
            public void onSuccess(int index, final UsersnewBean result, int code) {
                userInfoBean = result;
                changeList();
            }

            @Override
            public void onFailure(int index, String error, int code) {}
        });
    }

    @Override
    public View getCustomView(Context context, ViewGroup parent, int type) {
        View view = null;
        switch (type){
            case 101:
                view = LayoutInflater.from(context).inflate(R.layout.item_userinfo_header, parent, false);
                break;
            case 102:
                view = new ValueColorTextIconView(context);
                break;
        }
        return view;
    }

    @Override
    public void doDataCustomView(View view, int position) {
        switch (mBaselist.get(position).type){
            case 101:
                BackupImageView iv_head = view.findViewById(R.id.iv_head);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_content = view.findViewById(R.id.tv_content);
                ImageView callView = view.findViewById(R.id.iv_call);
                callView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLRPC.UserFull userFull = getMessagesController().getUserFull(user_id);
                        VoIPHelper.startCall(user, false, userFull != null && userFull.video_calls_available, getParentActivity(), userFull);
                    }
                });
                // The call button appears only for users in the contact list; the tap reads
                // UserFull at tap time so video calling follows the latest cached value.
                callView.setVisibility(user.contact?View.VISIBLE:View.GONE);
                ImageByteLoader.loadImage(iv_head,user, 60);
                // Prefers the name from the server bean and falls back to the cached user while
                // the bean is missing.
                tv_name.setText(UserObject.getUserName(userInfoBean != null? userInfoBean.getUser2() :user));
                String userStatus = LocaleController.formatUserStatus(currentAccount, user);
                tv_content.setText(userStatus);
                // The status is matched against the localized "Online" string, so an online user
                // gets the theme value colour and every other status gets grey.
                if (userStatus.contains(LocaleController.getString("Online", R.string.Online))) {
                    tv_content.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
                }else {
                    tv_content.setTextColor(Color.parseColor("#ff999999"));
                }
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageByteLoader.openBigUser(getBaseFragment(),user,iv_head);
                    }
                });
                break;
            case 102:
                ValueColorTextIconView valueColorTextIconView = (ValueColorTextIconView)view;
                valueColorTextIconView.setTextIcon(mBaselist.get(position).title,(Integer)mBaselist.get(position).imgId);
                valueColorTextIconView.showDivider(mBaselist.get(position).divider);
                // Only the delete-contact row is painted red.
                if(mBaselist.get(position).tag == deleteContactsRow){
                    valueColorTextIconView.setColor(0xffff0000);
                }
                break;
        }
    }

    @Override
    public void doOnItemClickListener(View view, int position) {
        // Rows for the header, source and bio have tags that match no branch below, so tapping
        // them does nothing.
        int tag = mBaselist.get(position).tag;
        if(tag == winkIdRow){
            // Copies the username with an "@" prefix.
            ClipboardUtils.copy(getParentActivity(), "@" + user.username);
        }else if(tag == nickNameRow){
            Bundle args = new Bundle();
            args.putInt("user_id", user_id);
            presentFragment(new ContactAddActivity(args));
        }else if(tag == mediaRow){
            Bundle args = new Bundle();
            // dialog_id is stored as a long, so the int user id is widened; a positive id is used
            // directly as the dialog id.
            args.putLong("dialog_id", user_id);
            presentFragment(new MediaActivity(args, new int[]{-1,-1,-1,-1,-1,-1}));
        }else if(tag == groupRow){
            Bundle args = new Bundle();
            args.putInt("user_id", user_id);
            presentFragment(new CommonGroupsActivity(args));
        }else if(tag == blockRow){
            TextCheckCell cell = (TextCheckCell) view;
            // Unblocking happens at once, but blocking waits for the dialog; in both paths the
            // switch is set to the inverse of the old state before userBlocked is flipped to
            // match.
            if (userBlocked) {
                getMessagesController().unblockUser(user_id);
                cell.setChecked(!userBlocked);
                userBlocked = !userBlocked;
                ToastUtils.show(getParentActivity(),LocaleController.getString("UserUnblocked", R.string.UserUnblocked));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                builder.setTitle(LocaleController.getString("BlockUser", R.string.BlockUser));
                builder.setMessage(AndroidUtilities.replaceTags(LocaleController.formatString("AreYouSureBlockContact2", R.string.AreYouSureBlockContact2,
                        ContactsController.formatName(user.first_name, user.last_name))));
                builder.setPositiveButton(LocaleController.getString("BlockContact", R.string.BlockContact), (dialogInterface, i) -> {
                    getMessagesController().blockUser(user_id);
                    cell.setChecked(!userBlocked);
                    userBlocked = !userBlocked;
                    ToastUtils.show(getParentActivity(),LocaleController.getString("UserBlocked", R.string.UserBlocked));
                });
                builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
                AlertDialog dialog = builder.create();
                showDialog(dialog);
                // The positive button is looked up after showDialog and checked for null, because
                // the dialog may not have created it yet.
                TextView button = (TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.setTextColor(Theme.getColor("dialogTextRed2"));
                }
            }
        }else if(tag == notifyRow){
            TextCheckCell checkCell = (TextCheckCell) view;
            // The new state is the inverse of what the switch shows now; it is saved through
            // NotifyUtils before the switch is updated.
            boolean isSelect = !checkCell.isChecked();
            NotifyUtils.setNotify(isSelect,user_id);
            checkCell.setChecked(isSelect);
        }else if(tag == addContactRow){
            Bundle args = new Bundle();
            args.putInt("user_id", user_id);
            // Forwards the caller's add_type, using 6 when the arguments lack it.
            args.putInt("add_type",getArguments().getInt("add_type",6));
            args.putBoolean("addContact",true);
            presentFragment(new ContactAddActivity(args));
        }else if(tag == deleteContactsRow){
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("DeleteContact", R.string.DeleteContact));
            builder.setMessage(LocaleController.getString("AreYouSureDeleteContact", R.string.AreYouSureDeleteContact));
            // Only requests the deletion; leaving this screen is handled later, when the
            // contactsDeleted notification arrives.
            builder.setPositiveButton(LocaleController.getString("Delete", R.string.Delete), (dialogInterface, i) -> {
                ArrayList<TLRPC.User> arrayList = new ArrayList<>();
                arrayList.add(user);
                getContactsController().deleteContact(arrayList);
            });
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
            AlertDialog dialog = builder.create();
            showDialog(dialog);
            TextView button = (TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(Theme.getColor("dialogTextRed2"));
            }
        }else if(tag == sendMessageRow){
            Bundle args = new Bundle();
            args.putInt("user_id", user_id);
            presentFragment(new ChatActivity(args));
        }else if(tag == startSecretRow){
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("AreYouSureSecretChatTitle", R.string.AreYouSureSecretChatTitle));
            builder.setMessage(LocaleController.getString("AreYouSureSecretChat", R.string.AreYouSureSecretChat));
            builder.setPositiveButton(LocaleController.getString("Start", R.string.Start), (dialogInterface, i) -> {
                // Marks the request before it starts, so the encryptedChatCreated callback knows
                // to open the new chat.
                creatingChat = true;
                getSecretChatHelper().startSecretChat(getParentActivity(), getMessagesController().getUser(user_id));
            });
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
            showDialog(builder.create());
        }
    }


    /**
     * Re-reads the id, user, block flag and full info from the cache; user stays null when the id
     * is not cached.
     */
    private void getUser(){
        user_id = getArguments().getInt("user_id");
        user = getMessagesController().getUser(user_id);
        // blockedUsers is keyed by user id, so a non-negative index means the user is blocked.
        userBlocked = getMessagesController().blockedUsers.indexOfKey(user_id) >= 0;
        userInfo = getMessagesController().getUserFull(user_id);
    }

    @Override
    public List<Item> getList() {
        // Calling getUser first means each rebuild picks up the latest cached user, block flag and
        // full info.
        getUser();
        List<Item> list = new ArrayList<>();
        // Without a cached user, the list is empty and no rows are shown.
        if (user == null){
            return list;
        }

        list.add(new Item(101,userInfoRow));
        list.add(Item.getDivider());
        list.add(new Item(2, "Wink ID", user.username, winkIdRow, true));
        list.add(new Item(2, LocaleController.getString("nick_name", R.string.nick_name), UserObject.getUserName(user), nickNameRow, true));
        // Shows the source from the server bean, or the "unknown" string while the bean is missing
        // or its source is empty.
        list.add(new Item(2, LocaleController.getString("from", R.string.from),userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getSource())?userInfoBean.getSource():LocaleController.getString("NumberUnknown", R.string.NumberUnknown), sourceRow, true));
        list.add(new Item(4, LocaleController.getString("UserBio", R.string.UserBio), userInfo != null && !TextUtils.isEmpty(userInfo.about)?userInfo.about:LocaleController.getString("UserBioEmpty", R.string.UserBioEmpty), bioRow,false));
        list.add(Item.getDivider());
        // Shared media, common groups, block and notification rows appear only for mutual
        // contacts.
        if (user.mutual_contact) {
            list.add(new Item(2, LocaleController.getString("SharedMedia", R.string.SharedMedia),mediaRow, true));
            // Shows "0" until the full profile has loaded.
            list.add(new Item(2, LocaleController.getString("GroupsInCommon", R.string.GroupsInCommon),userInfo == null?"0":""+userInfo.common_chats_count, groupRow, true));
            list.add(new Item(3,LocaleController.getString("add_black", R.string.add_black),"",userBlocked,blockRow,true));
            boolean isOpen = NotifyUtils.isOpen(user_id);
            list.add(new Item(3,LocaleController.getString("MessageNotifications", R.string.MessageNotifications),"",isOpen,notifyRow,false));
            list.add(Item.getDivider());
        }
        // A non-mutual user gets only the add-friend action; a mutual contact gets send message,
        // secret chat and delete.
        if(!user.mutual_contact){
            list.add(new Item(102,LocaleController.getString("add_friend", R.string.add_friend),R.drawable.add_friends_icon,addContactRow,false));
        }else {
            list.add(new Item(102,LocaleController.getString("send_msg", R.string.send_msg),R.drawable.ic_tab_message_24dp,sendMessageRow,true));
            list.add(new Item(102,LocaleController.getString("StartEncryptedChat", R.string.StartEncryptedChat),R.drawable.menu_secret,startSecretRow,true));
            list.add(Item.getDivider());
            list.add(new Item(102,LocaleController.getString("DeleteContact", R.string.DeleteContact), R.drawable.ic_ab_delete,deleteContactsRow,false));
        }
        return list;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // args[0] holds the id of the user whose full info loaded; rows are rebuilt only when it
        // matches this screen's user.
        if (id == NotificationCenter.userInfoDidLoad) {
            int uid = (Integer) args[0];
            if (uid == user_id) {
                changeList();
            }
        } else if (id == NotificationCenter.updateInterfaces) {
            changeList();
        } else if (id == NotificationCenter.mainUserInfoChanged) {
            changeList();
        } else if (id == NotificationCenter.encryptedChatCreated) {
            if (creatingChat) {
                // The work is posted to the UI thread because it changes the fragment stack;
                // closeChats is posted only after this fragment stops observing it.
                AndroidUtilities.runOnUIThread(() -> {
                    getNotificationCenter().removeObserver(UserInfoDetailActivity.this, NotificationCenter.closeChats);
                    getNotificationCenter().postNotificationName(NotificationCenter.closeChats);
                    // args here is the notification's varargs, captured by the lambda.
                    TLRPC.EncryptedChat encryptedChat = (TLRPC.EncryptedChat) args[0];
                    Bundle chatArgs = new Bundle();
                    // The new chat is opened by its encrypted id under "enc_id", not by user id.
                    chatArgs.putInt("enc_id", encryptedChat.id);
                    presentFragment(new ChatActivity(chatArgs), true);
                });
            }
        } else if (id == NotificationCenter.notificationsSettingsUpdated) {
            changeList();
        }else if (id == NotificationCenter.contactsDeleted){
            // Acts only when the payload is a list of deleted ids that contains this user.
            if(args != null && args.length > 0 && args[0] instanceof List){
                List<Integer> uids = (List<Integer>) args[0];
                if(!uids.isEmpty() && uids.contains(user_id)){
                    if(parentLayout.fragmentsStack != null && !parentLayout.fragmentsStack.isEmpty()){
                        int pos = parentLayout.fragmentsStack.size();
                        // Runs only when this screen is on top of the stack; otherwise the stack
                        // is left alone.
                        if(parentLayout.fragmentsStack.get(pos-1) == this){
                            int toPost = -1;
                            // Searches downward from the entry just below this screen for the
                            // nearest MainTabsActivity; if none is found, nothing is closed.
                            for (int a = pos - 2; a >= 0; a--) {
                                BaseFragment fragment = parentLayout.fragmentsStack.get(a);
                                if(fragment instanceof MainTabsActivity){
                                    toPost = a;
                                    break;
                                }
                            }
                            if(toPost >= 0){
                                // remove everything between the tabs screen and this fragment, then close this one
                                pos -= 2;
                                while (pos > toPost){
                                    BaseFragment fragment = parentLayout.fragmentsStack.get(pos);
                                    parentLayout.removeFragmentFromStack(fragment);
                                    pos--;
                                }
                                finishFragment();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // The user must be read before loadFullUser, which receives the cached user object.
        getUser();
        getMessagesController().loadFullUser(user, classGuid, true);
        // Each observer added here has a matching removeObserver in onFragmentDestroy, so any new
        // notification needs both lines.
        getNotificationCenter().addObserver(this, NotificationCenter.contactsDeleted);
        getNotificationCenter().addObserver(this, NotificationCenter.notificationsSettingsUpdated);
        getNotificationCenter().addObserver(this, NotificationCenter.encryptedChatCreated);
        getNotificationCenter().addObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.updateInterfaces);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.contactsDeleted);
        getNotificationCenter().removeObserver(this, NotificationCenter.notificationsSettingsUpdated);
        getNotificationCenter().removeObserver(this, NotificationCenter.encryptedChatCreated);
        getNotificationCenter().removeObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.updateInterfaces);
    }
}
