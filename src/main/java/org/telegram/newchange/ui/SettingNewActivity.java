/*
 * Settings screen built as a list of Items: a profile header (view type 101), dividers, and type 2
 * rows, each row carrying an int tag. getList fixes the rows and their order, and
 * doOnItemClickListener picks the screen to open by comparing the tapped Item's tag. The header
 * view is inflated in getCustomView and filled in doDataCustomView from the current user.
 * onFragmentCreate requests the full user and registers three notification observers, which
 * onFragmentDestroy removes. didReceivedNotification redraws the list on those events, and each
 * onResume fetches point data into the points row.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.wink.app.messenger.bean.UserInfo2Bean;
import im.wink.app.messenger.utils.ClipboardUtils;
import im.wink.app.messenger.utils.DoubleCompare;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.MenuDrawable;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.CallLogActivity;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.DataSettingsActivity;
import org.telegram.ui.FiltersSetupActivity;
import org.telegram.ui.LanguageSelectActivity;
import org.telegram.ui.NotificationsSettingsActivity;
import org.telegram.ui.PrivacySettingsActivity;
import org.telegram.ui.SessionsActivity;
import org.telegram.ui.StickersActivity;
import org.telegram.ui.ThemeActivity;

// 设置页面
public class SettingNewActivity extends BaseListViewActivity implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Static, so every instance and any other class reads the same copy. It stays null until the
     * first successful fetch in onResume and is then replaced on each later success.
     */
    public static UserInfo2Bean userInfo2Bean;
    /**
     * These fields are tags stored in each Item, not list positions. Clicks are routed by
     * comparing the tapped Item's tag, so rows can be reordered in getList without changing these
     * values, as long as the values stay distinct.
     */
    private int userInfoRow = 1;  // 用户头像页面
    private int pointsRow = 2;
    private int inviteCodeRow = 3;  // 邀请码
    private int scanRow = 4;
    private int privacyRow = 5; // 隐私
    private int notificationRow = 6;  // 通知
    private int dataRow = 7;  // 数据
    private int chatRow = 8;
    private int languageRow = 9; // 语言设置
    private int filtersRow = 10;
    private int devicesRow = 11;  // 设备
    private int aboutRow = 12;  // 关于
    private int recentCallRow = 13; // 通话
    private int collectRow = 14; // 收藏
    private int stickerRow = 15; // 表情

    public SettingNewActivity() {
    }

    public SettingNewActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        // Swaps the back arrow for a menu icon. Its click still arrives as id -1, which opens the
        // drawer instead of closing the fragment.
        actionBar.setBackButtonDrawable(new MenuDrawable());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    // The drawer is opened only when the fragment is attached to a parent layout;
                    // otherwise the tap does nothing.
                    if (parentLayout != null) {
                        parentLayout.getDrawerLayoutContainer().openDrawer(false);
                    }
                }
            }
        });
        return super.createView(context);
    }

    @Override
    public void doOnItemClickListener(View view, int position) {

        // The tag is read from the Item at the clicked position. Taps on the header come through
        // here too, via the listener set in doDataCustomView, and carry userInfoRow.
        int tag = mBaselist.get(position).tag;
        if (tag == userInfoRow) {
            presentFragment(new UserInfoActivity());  // 用户页面
        } else if (tag == pointsRow) {

            presentFragment(new JFActivity());

        } else if (tag == inviteCodeRow) {
            // the invite code row has no action

        } else if (tag == scanRow) {
            ScavengingActivity.scan(getBaseFragment());  // 扫一扫页面
        } else if (tag == privacyRow) {
            presentFragment(new PrivacySettingsActivity());
        } else if (tag == notificationRow) {
            presentFragment(new NotificationsSettingsActivity());
        } else if (tag == dataRow) {
            presentFragment(new DataSettingsActivity());
        } else if (tag == chatRow) {
            presentFragment(new ThemeActivity(ThemeActivity.THEME_TYPE_BASIC));
        } else if (tag == languageRow) {
            presentFragment(new LanguageSelectActivity());
        } else if (tag == filtersRow) {
            presentFragment(new FiltersSetupActivity());
        } else if (tag == devicesRow) {
            presentFragment(new SessionsActivity(0));
        } else if (tag == aboutRow) {
            presentFragment(new AboutAppActivity());
        } else if (tag == recentCallRow) {
            presentFragment(new CallLogActivity());
        } else if (tag == collectRow) {
            // Opening a chat with the client's own user id shows the saved messages chat, which
            // matches the SavedMessages title given to this row.
            Bundle args = new Bundle();
            args.putInt("user_id", getUserConfig().getClientUserId());
            presentFragment(new ChatActivity(args));
        } else if (tag == stickerRow) {
            presentFragment(new StickersActivity(0));
        }


    }

    @Override
    public View getCustomView(Context mContext, ViewGroup parent, int type) {
        View view;
        // Only the header type gets its own layout, given the theme's white background color;
        // every other type is built by the base class.
        if (type == 101) {
            view = LayoutInflater.from(mContext).inflate(R.layout.setting_header, parent, false);
            view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        } else {
            view = super.getCustomView(mContext, parent, type);
        }
        return view;
    }


    @Override
    public boolean isEnabledItem(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        int type = mBaselist.get(position).type;
        // Type 1 rows and the header are not clickable as list items. The header still reacts to
        // taps through the click listeners attached to its child views in doDataCustomView.
        if (type == 1 || type == 101) {
            return false;
        }
        return true;
    }

    @Override
    public void doDataCustomView(View view, int position) {
        if (mBaselist.get(position).type == 101) {
            // Gives the header the same path as a row click. The position captured here maps back
            // to the userInfoRow Item, so a tap on this area opens UserInfoActivity.
            view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doOnItemClickListener(v, position);
                }
            });
            BackupImageView iv_head = view.findViewById(R.id.iv_head);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            TextView tv_id = view.findViewById(R.id.tv_id);
            ImageView iv_er = view.findViewById(R.id.iv_er);
            // The header is rebuilt from the cached user on each bind. That is why the
            // notification handler only needs to call notifyDataSetChanged for new names or photos
            // to appear.
            TLRPC.User user = getMessagesController().getUser(getUserConfig().getClientUserId());
            ImageByteLoader.loadImage(iv_head, user, 60);
            tv_name.setText(UserObject.getUserName(user));
            // With no username the handle is just "@", and that is also the text copied on tap.
            String handle = user.username == null ? "@" : "@" + user.username;
            String idText = "Wink ID：" + handle;
            SpannableString spannableString = new SpannableString(idText);
            // Colors the text from offset 7 to the end, so the handle and the character before it
            // take the fixed color while the start of the label keeps the theme text color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1296db")), 7, idText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_id.setText(spannableString);
            iv_er.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The QR icon opens the user's QR code screen with no arguments.
                    presentFragment(new UserQrCodeActivity(null));


                }
            });
            tv_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the handle alone, without the label in front of it.
                    ClipboardUtils.copy(getParentActivity(), handle);
                }
            });
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the avatar full size, animating from this image view.
                    ImageByteLoader.openBigUser(getBaseFragment(), user, iv_head);
                }
            });
        }
    }


    @Override
    public List<Item> getList() {
        // The order of additions is the order shown on screen. Dividers separate the groups:
        // header, points, scan, a block running from calls to stickers, a block of settings, and
        // about.
        List<Item> beans = new ArrayList<>();
        beans.add(new Item(101, userInfoRow));
        beans.add(Item.getDivider());

        // The value text of this row starts empty and is filled in by onResume once the point data
        // arrives.
        Item itemPoints = new Item(2, LocaleController.getString("wink_score", R.string.wink_score), R.drawable.menu_wallet, pointsRow, false);
        itemPoints.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));

        beans.add(itemPoints);
        beans.add(Item.getDivider());

        Item itemScan = new Item(2, LocaleController.getString("menu_scavenging", R.string.menu_scavenging), R.drawable.menu_qr_code, scanRow, false);
        itemScan.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemScan);
        beans.add(Item.getDivider());

        Item item_call = new Item(2, LocaleController.getString("recentCalls", R.string.recentCalls), R.drawable.ic_call, recentCallRow, true);
        item_call.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(item_call);

        Item item_collect = new Item(2, LocaleController.getString("SavedMessages", R.string.SavedMessages), R.drawable.chats_saved, collectRow, true);
        item_collect.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(item_collect);

        Item filters = new Item(2, LocaleController.getString("Filters", R.string.Filters), R.drawable.menu_folders, filtersRow, true);
        filters.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(filters);

        Item item_sticker = new Item(2, LocaleController.getString("StickersName", R.string.StickersName), R.drawable.msg_sticker, stickerRow, false);
        item_sticker.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(item_sticker);


        beans.add(Item.getDivider());

        Item itemPrivacy = new Item(2, LocaleController.getString("PrivacySettings", R.string.PrivacySettings), R.drawable.menu_secret, privacyRow, true);
        itemPrivacy.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemPrivacy);

        Item itemNotification = new Item(2, LocaleController.getString("NotificationsAndSounds", R.string.NotificationsAndSounds), R.drawable.menu_notifications, notificationRow, true);
        itemNotification.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemNotification);

        Item itemData = new Item(2, LocaleController.getString("DataSettings", R.string.DataSettings), R.drawable.menu_data, dataRow, true);
        itemData.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemData);

        Item itemAppearance = new Item(2, LocaleController.getString("Appearance", R.string.Appearance), R.drawable.menu_chats, chatRow, true);
        itemAppearance.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemAppearance);


        Item itemLanguage = new Item(2, LocaleController.getString("Language", R.string.Language), R.drawable.menu_language, languageRow, true);
        itemLanguage.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemLanguage);


        Item itemDevices = new Item(2, LocaleController.getString("Devices", R.string.Devices), R.drawable.menu_devices, devicesRow, false);
        itemDevices.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemDevices);

        beans.add(Item.getDivider());
        Item itemAbout = new Item(2, LocaleController.getString("gy_wink", R.string.gy_wink), R.drawable.menu_help, aboutRow, false);
        itemAbout.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon));
        beans.add(itemAbout);

        return beans;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.userInfoDidLoad) {
            // args[0] holds the user id whose info loaded. Only the client's own user triggers a
            // redraw, so loads for other users leave the list alone.
            int uid = (Integer) args[0];
            if (uid == getUserConfig().getClientUserId()) {
                notifyDataSetChanged();
            }
        } else if (id == NotificationCenter.updateInterfaces) {
            // Both of these events redraw the whole list without checking their arguments.
            notifyDataSetChanged();
        } else if (id == NotificationCenter.mainUserInfoChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // Requests the full info of the current user for this screen's classGuid; the
        // userInfoDidLoad observer added just after this handles the reply.
        getMessagesController().loadFullUser(getUserConfig().getCurrentUser(), classGuid, true);
        getNotificationCenter().addObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.updateInterfaces);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the points shown are fetched again
        // each time the screen comes back into view.
        FriendUtils.getUserInfo2(classGuid, new HttpUtils.OnHttpResultListener<UserInfo2Bean>() {
            @Override
            public void onSuccess(int index, UserInfo2Bean userInfo2Bean, int code) {
                SettingNewActivity.userInfo2Bean = userInfo2Bean;
                // Only the first row tagged pointsRow is updated, and only that position is
                // redrawn.
                for (int i = 0; i < mBaselist.size(); i++) {
                    Item baseBean = mBaselist.get(i);
                    if (baseBean.tag == pointsRow) {
                        // The row's value becomes the formatted points, a space, and the localized
                        // unit string.
                        baseBean.value = DoubleCompare.getPoint2q100(userInfo2Bean.getPts()) + " " + LocaleController.getString("jifen", R.string.jifen);
                        notifyDataSetChanged(i);
                        break;
                    }
                }
            }

            // On failure nothing changes: the points row keeps whatever value it had before, and
            // the static field keeps its last value.
            @Override
            public void onFailure(int index, String message, int code) {

            }
        });
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // These removals mirror the three addObserver calls in onFragmentCreate, so the destroyed
        // fragment stops receiving events.
        getNotificationCenter().removeObserver(this, NotificationCenter.userInfoDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.mainUserInfoChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.updateInterfaces);
    }


}
