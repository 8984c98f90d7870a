/*
 * Adds red-point handling to the contacts screen. It registers on EventBus when the fragment is
 * created and triggers FriendUtils.showPoint after a short delay. It then updates the contacts
 * adapter's red-point flag on type 1 PointBean events, and unregisters when the fragment is
 * destroyed.
 */
package org.telegram.newchange.ui;

import android.os.Bundle;
import android.os.Handler;

import im.wink.app.messenger.bean.PointBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ContactsActivity;

public class ContactsActivityNew extends BaseFragment {

    /**
     * The cast runs during construction, so the runtime object must be a ContactsActivity or
     * construction throws ClassCastException.
     */
    ContactsActivity contactsActivity = (ContactsActivity) this;

    public ContactsActivityNew(Bundle args) {
        super(args);
    }

    public ContactsActivityNew() {
        super();
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        EventBus.getDefault().register(this);
        // Handler() binds to the creating thread's looper; showPoint runs 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FriendUtils.showPoint();
            }
        }, 300);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers events on the UI thread, so touching the adapter here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointBean event) {
        // Only type 1 events are handled; the adapter receives 1 when a point should show and 0
        // otherwise.
        if (event.getType() == 1) {
            if (contactsActivity.listViewAdapter != null) {
                contactsActivity.listViewAdapter.setIsShowRedPoint(FriendUtils.isShowPoint() ? 1 : 0);
            }
        }
    }
}
