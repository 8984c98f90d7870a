/*
 * Base for section adapters whose list starts with fixed action rows; setTextAndIcon fills rows
 * 0–3 and shows a red-point value on row 1. Changing that value refreshes the whole list.
 */
package org.telegram.newchange.ui.adapter;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.RecyclerListView;

/**
 * 在需要加头部的adapter中继承此类
 */
public abstract class ContactsAdapterNew extends RecyclerListView.SectionsAdapter {
	/**
	 * Five leading action rows; sortRow is derived once at construction, so it stays 4 even if
	 * actionCount changes later.
	 */
	public int actionCount = 5;
	public int sortRow = actionCount - 1;
	public boolean onlySortContacts = true;
	public int mIsShowRedPoint = 0;

	public void setIsShowRedPoint(int isShowRedPoint) {
		mIsShowRedPoint = isShowRedPoint;
		notifyDataSetChanged();
	}

	/**
	 * Rows 0–3 get fixed labels and icons; any other row, including sortRow 4, leaves the cell
	 * unchanged.
	 */
	public void setTextAndIcon(TextCell textCell, int row) {
		if (row == 0) {
			textCell.setTextAndIcon(LocaleController.getString("AddPeopleNearby", R.string.AddPeopleNearby), R.drawable.menu_location, false);
		} else if (row == 1) {
			textCell.setTextAndIcon(LocaleController.getString("new_friend", R.string.new_friend), R.drawable.menu_contacts, false);
			// Only the new-friend row shows the red-point value.
			textCell.setShowRedPoint(mIsShowRedPoint);
		} else if (row == 2) {
			textCell.setTextAndIcon(LocaleController.getString("FilterGroups", R.string.FilterGroups), R.drawable.menu_groups, false);
		} else if (row == 3) {
			textCell.setTextAndIcon(LocaleController.getString("InviteFriends", R.string.InviteFriends), R.drawable.menu_invite, false);
		}
	}

}
