/*
 * Popup list for the chat screen: four fixed entries and a debug-only fifth, opened with its own
 * animation style.
 */
package org.telegram.newchange.ui.views.popwindow;

import android.app.Activity;

import im.wink.app.messenger.bean.PopListBean;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.BuildVars;
import org.telegram.messenger.R;

public class ChatListPop extends ListPopWindow {
	public ChatListPop(Activity activity) {
		super(activity);
	}

	@Override
	public void change() {
		// Replaces the style that the BasePop constructor set just before calling change.
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
	}

	@Override
	public List<PopListObject> getList() {
		List<PopListObject> list = new ArrayList<>();
		list.add(new PopListBean(R.string.NewGroup, "NewGroup", R.drawable.menu_groups));
		list.add(new PopListBean(R.string.AddContactTitle, "AddContactTitle", R.drawable.menu_contacts));
		list.add(new PopListBean(R.string.menu_scavenging, "menu_scavenging", R.mipmap.pop_scan));
		list.add(new PopListBean(R.string.NewSecretChat, "NewSecretChat", R.drawable.menu_secret));
		if (BuildVars.DEBUG_VERSION) {
			list.add(new PopListBean("test", "test", R.mipmap.pop_qrcode));
		}

		return list;
	}
}
