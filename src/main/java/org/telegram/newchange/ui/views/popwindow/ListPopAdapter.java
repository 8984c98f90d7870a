/*
 * Binds each PopListObject to the item layout. An image of -1 hides the icon and centres the text;
 * otherwise the icon shows and the text is left-aligned. Taps on the row container go to the
 * adapter's item click listener with the row's adapter position.
 */
package org.telegram.newchange.ui.views.popwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;

/**
 * 通用列表样式
 */

public class ListPopAdapter extends BaseQuickAdapter<PopListObject, BaseViewHolder> {
	public ListPopAdapter(int layoutResId, @Nullable List<PopListObject> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(final BaseViewHolder helper, final PopListObject item) {
		TextView tvText = helper.getView(R.id.text);
		LinearLayout llContainer = helper.getView(org.telegram.messenger.R.id.ll_container);
		LinearLayout llIvIcon = helper.getView(org.telegram.messenger.R.id.ll_iv_icon);
		ImageView ivIcon = helper.getView(org.telegram.messenger.R.id.iv_icon);

		if (item.getImage() != -1) {
			llIvIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(item.getImage());
		} else {
			llIvIcon.setVisibility(View.GONE);
		}

		// Gravity depends on the visibility set just above, so the two blocks must stay in this
		// order.
		if (llIvIcon.getVisibility() == View.VISIBLE) {
			tvText.setGravity(Gravity.LEFT);
		} else {
			tvText.setGravity(Gravity.CENTER);
		}

		tvText.setText(item.getText());

		llContainer.setBackgroundDrawable(Theme.getSelectorDrawable(false));
		llContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a listener registered on the adapter, taps do nothing.
				if (getOnItemClickListener() != null) {
					getOnItemClickListener().onItemClick(ListPopAdapter.this, helper.itemView, helper.getAdapterPosition());
				}

			}
		});

	}
}
