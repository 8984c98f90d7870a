/*
 * Base for popup windows. The constructor runs the subclass hooks in a fixed order: init, building
 * the PopupWindow from the inflated layout, change, then initView, initEvent and initData on that
 * layout. Showing a popup dims the activity window through setBackgroundAlpha, and dismissal
 * restores it before calling the onDismiss hook.
 */
package org.telegram.newchange.ui.views.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;

public abstract class BasePop {
	protected Activity activity;
	/**
	 * Private and never reassigned, so every popup is created with wrap-content size.
	 */
	private int width = WindowManager.LayoutParams.WRAP_CONTENT;
	private int height = WindowManager.LayoutParams.WRAP_CONTENT;
	public PopupWindow popupWindow;
	private View popView;
	protected boolean outSideClose = true;//是否在外部点击 关闭poWindow
	protected boolean clippingEnabled = false;
	protected boolean canAlpha = true;
	int offsetPx = 0;
	public BasePop instance = this;

	public BasePop(Activity activity) {
		this.activity = activity;

		// Runs before the popup is built, so a subclass can set outSideClose, clippingEnabled or
		// canAlpha here and have them applied; it runs inside the super constructor, so subclass
		// fields with initializers would later overwrite what init stored.
		init();

		popupWindow = new PopupWindow(getView(), width, height);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setFocusable(outSideClose);
		popupWindow.setOutsideTouchable(outSideClose);
		popupWindow.setClippingEnabled(clippingEnabled);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
				instance.onDismiss();
			}
		});

		// change() runs after this, so a subclass can replace the animation style.
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);

		change();
		loadData();
	}


	/**
	 * @param anchor 锚点
	 * @param offX   x方向的偏移量
	 * @param offY   y方向偏移量
	 */
	public void showAsDropDown(View anchor, int offX, int offY) {
		if (popupWindow != null) {
			// The activity is dimmed each time the pop is shown; onDismiss restores alpha 1.
			setBackgroundAlpha(0.5f);
			popupWindow.showAsDropDown(anchor, offX, offY);
		}
	}

	/**
	 * Moves the popup right by the screen width minus dp2(offX); with a 1080px screen and dp2
	 * returning 465, the x offset is 615.
	 */
	public void showAsDropDownRight(View anchor, int offX) {
		if (popupWindow != null) {
			int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels; //屏幕宽度
			offsetPx = AndroidUtilities.dp2(offX);
			showAsDropDown(anchor, screenWidth - offsetPx, 0);
		}
	}

	public void close() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public abstract void init();

	public void onDismiss() {     //PopupWindow默认有平移动画 如果要弹窗隐藏时的动画 在重写此方法
	}

	public abstract void change();    //改变特有的 example: 带箭头的pop需要重新showAsDropDown

	public View getView() {
		// Also stores the inflated view in popView, which loadData later passes to initView.
		popView = LayoutInflater.from(activity).inflate(getLayoutId(), null);//设置view
		return popView;
	}

	protected abstract int getLayoutId();

	private void loadData() {
		initView(popView);
		initEvent();
		initData();
	}


	protected abstract void initView(View view);

	protected abstract void initEvent();

	protected abstract void initData();


	public void setBackgroundAlpha(float bgAlpha) {

		// When canAlpha is false every request becomes 1, so the window is never dimmed.
		if (!canAlpha) {
			bgAlpha = 1f;
		}

		android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		// Full opacity also clears the dim-behind flag; any other value sets it.
		if (bgAlpha == 1) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

}
