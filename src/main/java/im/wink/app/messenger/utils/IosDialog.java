/*
 * Chainable wrapper around an MMLoading spinner dialog. Set the message, cancel and show-message
 * options first, then call loading to build and show it. hideLoading dismisses the spinner if it
 * is still visible. isDestroy keeps the spinner from being shown on a finishing or destroyed
 * Activity.
 */
package im.wink.app.messenger.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mumu.dialog.MMLoading;

public class IosDialog {
	private Context context;
	private String  msg ;// 内容
	private boolean autoCancle ;//可取消，点击外部会消失
	private boolean showMsg ;//显示内容

	private MMLoading mmLoading ;

	public IosDialog(Context context) {
		this.context = context;
		msg = "loading..." ;
		autoCancle = true ;
		showMsg = true ;
	}

	public IosDialog setMsg(String msg) {
		this.msg = msg;
		// An empty or null message turns the text off. A later setShowMsg(true) turns it back on,
		// so the order of these calls matters.
		if(TextUtils.isEmpty(msg)) {
			showMsg = false;
		}
		return this ;
	}

	public IosDialog setAutoCancle(boolean autoCancle) {
		this.autoCancle = autoCancle;
		return this ;
	}

	public IosDialog setShowMsg(boolean showMsg) {
		this.showMsg = showMsg;
		return this ;
	}

	public void loading(){
		// Both branches build a fresh MMLoading from the current settings; the else branch first
		// dismisses the earlier one so two spinners are never left open.
		if(mmLoading == null) {
			mmLoading = new MMLoading.Builder(context)
					.setMessage(msg)
					.setShowMessage(showMsg)
					.setCancelable(autoCancle)
					.setCancelOutside(autoCancle)
					.create();
		}else{
			mmLoading.dismiss();
			mmLoading = new MMLoading.Builder(context)
					.setMessage(msg)
					.setShowMessage(showMsg)
					.setCancelable(autoCancle)
					.setCancelOutside(autoCancle)
					.create();
		}
		// The dialog is created even when the context is gone, but only shown if isDestroy says
		// the context is usable.
		if(!isDestroy(context)) {
			mmLoading.show();
		}
	}

	public void hideLoading(){
		if(mmLoading != null && mmLoading.isShowing()) {
			mmLoading.dismiss();
		}
	}

	/**
	 * Null counts as destroyed, and an Application context is never destroyed. On API 17 and
	 * above, a finishing or destroyed Activity counts as destroyed. Below API 17 any non-null
	 * context passes.
	 */
	public static boolean isDestroy(Context context){

		if(context==null){
			return true;
		}
		if(!(context instanceof Application)){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
				if(context instanceof FragmentActivity){
					FragmentActivity activity = (FragmentActivity) context;
					if(activity.isFinishing() || activity.isDestroyed()){
						return true;
					}
				}else if(context instanceof Activity){
					Activity activity = (Activity)context;
					if(activity.isFinishing() || activity.isDestroyed()){
						return true;
					}
				}
			}
		}

		return false;
	}
}
