package org.telegram.newchange.ui.base;

import android.app.Activity;
import android.os.Bundle;

import im.wink.app.messenger.bean.CommonEventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: registered on EventBus while alive, so onEvent gets every
 * CommonEventBean posted (subclasses override it).
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEventBean event) {
    }
}
