/*
 * Turns BasePop into a popup with a vertical list. It disables dimming and takes entries from
 * getList in init, finds the RecyclerView in initView, then attaches the adapter in initEvent. A
 * row tap closes the popup before reporting the position to the registered listener.
 */
package org.telegram.newchange.ui.views.popwindow;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.telegram.messenger.R;

/**
 * 通用列表样式
 */

public abstract class ListPopWindow extends BasePop {
	List<PopListObject> listBeans;

	public List<PopListObject> getListBeans() {
		return listBeans;
	}

	ListPopAdapter listPopAdapter;
	OnItemClickListener onItemClickListener;
	RecyclerView recyclerView;

	public ListPopWindow(Activity activity) {
		super(activity);
	}


	@Override
	public void init() {
		// List popups never dim the activity, because setBackgroundAlpha then always uses 1.
		canAlpha = false;
		// Assigned during the BasePop constructor; this works because listBeans has no field
		// initializer to overwrite it.
		listBeans = getList();
	}

	@Override
	protected void initView(View view) {
		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
	}

	public void show(View anchor) {
		// Places the popup 155 units (converted by dp2) in from the right edge of the screen.
		showAsDropDownRight(anchor, 155);
	}

	@Override
	protected void initEvent() {

		listPopAdapter = new ListPopAdapter(R.layout.item_pop_list, listBeans);
		listPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The popup is dismissed before the listener runs, and onDismiss restores window
				// alpha.
				close();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(position);
				}
			}
		});

		recyclerView.setAdapter(listPopAdapter);
	}


	@Override
	protected void initData() {

	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pop_list_layout;
	}



	public abstract List<PopListObject> getList();
}
