/*
 * Lists incoming friend applications and lets the user delete or accept each one. initView builds
 * the RecyclerView with an adapter over the shared `list`. initEvent wires the adapter's actions
 * and the action bar, and it needs myAdapter from initView. initData clears the new-friend dot,
 * then fetches the applications into `list`. Every server call shows a loading dialog and
 * dismisses it in both the success and failure callbacks. The list is changed in place and the
 * adapter redrawn afterwards.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.wink.app.messenger.bean.PointBean;
import im.wink.app.messenger.bean.UsersnewBean;
import im.wink.app.messenger.utils.EventBusUtils;
import im.wink.app.messenger.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.adapter.NewFriendsAdapter;
import org.telegram.newchange.utils.PermissionUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.NewContactActivity;

public class NewFriendsActivity extends BaseFragment {
    RecyclerView recyclerView;
    NewFriendsAdapter myAdapter;

    /**
     * The adapter is built with this list. Every update clears, adds or removes in place and then
     * calls notifyDataSetChanged.
     */
    List<UsersnewBean> list = new ArrayList<>();
    /**
     * Menu item id of the add-friend button, matched in the action bar click handler.
     */
    private int add_friends = 1;

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getParentActivity()));
        myAdapter = new NewFriendsAdapter(list);
        recyclerView.setAdapter(myAdapter);
        setBarTitle(LocaleController.getString("new_friend", R.string.new_friend));
        final ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(add_friends, R.mipmap.icon_adfxxhdpi);
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionUtils.requestPhone(this);
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        PermissionUtils.onDestory(this);
    }

    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
    }

    @Override
    protected void initEvent() {
        // myAdapter is created in initView, so initView must have run before this.
        myAdapter.setOnItemActionClickListener(new NewFriendsAdapter.OnItemActionClickListener() {
            @Override
            public void onDelete(UsersnewBean item, int position) {
                LoadingDialogUtils.showNoText(getParentActivity());

                // Only a successful reply removes the row. On failure the dialog closes and the
                // list is left as it was.
                FriendUtils.delFriend(item.getPeer_uid(), "delete apply", new HttpUtils.OnHttpResultListener() {
                    @Override
                    public void onSuccess(int index, Object data, int code) {
                        // position is an int, so this removes by index. It uses the position
                        // captured when the row was tapped.
                        list.remove(position);
                        myAdapter.notifyDataSetChanged();
                        LoadingDialogUtils.dismissDialog_ios();
                    }

                    @Override
                    public void onFailure(int index, String errMsg, int code) {
                        LoadingDialogUtils.dismissDialog_ios();
                    }
                });
            }

            @Override
            public void onAgree(UsersnewBean item, TLRPC.User user, int position) {
                LoadingDialogUtils.showNoText(getParentActivity());
                // The application's own apply text is sent back with the acceptance.
                FriendUtils.passFriend(item, item.getApply_text(), new HttpUtils.OnHttpResultListener() {
                    @Override
                    public void onSuccess(int index, Object data, int code) {
                        LoadingDialogUtils.dismissDialog_ios();
                        // The passed state is set locally once the server accepts, and the whole
                        // list redraws to show it. Nothing is reloaded from the server.
                        item.setShow_state(NewFriendsAdapter.STATE_PASSED);
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int index, String errMsg, int code) {
                        LoadingDialogUtils.dismissDialog_ios();
                    }
                });
            }

            @Override
            public void onOpenDeatil(UsersnewBean item, TLRPC.User user, int position) {

            }

        });
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == add_friends) {
                    // Opens org.telegram.ui.NewContactActivity, not NewContactActivityNew.
                    presentFragment(new NewContactActivity());
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // The dot is cleared locally and announced through the event bus before the request is
        // sent, so it stays cleared even if loading fails.
        FriendUtils.setShowPoint(false);
        EventBusUtils.post(new PointBean(1, false));
        LoadingDialogUtils.showNoText(getParentActivity());

        // classGuid ties the request to this fragment.
        FriendUtils.getApplyList(classGuid, new FriendUtils.OnResultListener<UsersnewBean>() {
            @Override
            public void onSuccess(List<UsersnewBean> list) {
                LoadingDialogUtils.dismissDialog_ios();
                // Qualified because the callback's own `list` parameter shadows the field. The
                // shared list is cleared and refilled, never replaced.
                NewFriendsActivity.this.list.clear();
                NewFriendsActivity.this.list.addAll(list);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // A failed load leaves whatever the list already held.
                LoadingDialogUtils.dismissDialog_ios();
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friends;
    }

}
