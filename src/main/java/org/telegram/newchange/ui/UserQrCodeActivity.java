/*
 * Shows the signed-in user's avatar, name and a QR code for a link on a white card, plus a tip
 * line and a tap-to-copy link. The menu item opens a bottom sheet that stores in the "qr_setting"
 * preferences whether the phone number goes into the link, then rebuilds the code. The field
 * mEncodeValue is shared: updateUserQrCodeImage writes the link into it and the copy handler reads
 * it. updateUserData runs after the views are created, because it writes into the avatar, name, QR
 * and tip views built in createView.
 */
package org.telegram.newchange.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import im.wink.app.messenger.utils.StringUtils;

import java.io.IOException;
import java.util.Locale;

import org.kits.android.zxing.QRBarcodeHelper;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class UserQrCodeActivity extends BaseFragment {
	/**
	 * Link last built by updateUserQrCodeImage; the copy action puts this exact text on the
	 * clipboard, so it always matches the code on screen.
	 */
	private String mEncodeValue;
	private BackupImageView avatarImage;
	private TextView nameTextView;
	private ImageView mQrCodeView;
	private TextView mTipTextView;

	public UserQrCodeActivity(Bundle args) {
		super(args);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View createView(Context context) {
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		actionBar.setAllowOverlayTitle(true);
		actionBar.setTitle(LocaleController.getString("QrCode", R.string.user_qr_code));

		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
			@Override
			public void onItemClick(int id) {
				// -1 is the back button and 0 is the overflow item added to the menu just below.
				if (id == -1) {
					finishFragment();
				} else if (id == 0) {
					showAdditionalBottomSheet();
				}
			}
		});

		ActionBarMenu menu = actionBar.createMenu();
		menu.addItem(0, R.drawable.ic_ab_other);

		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
		// MaskTouchListener returns true for every event, so taps on the grey background are
		// consumed and do not reach views behind the fragment.
		frameLayout.setOnTouchListener(new MaskTouchListener());

		LinearLayout containerView = new LinearLayout(context);
		int containPadding = AndroidUtilities.dp(16);
		containerView.setPadding(containPadding, containPadding, containPadding, containPadding);
		containerView.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable containerViewBackgroundDrawable = new GradientDrawable();
		containerViewBackgroundDrawable.setCornerRadius(AndroidUtilities.dp(8.0f));
		containerViewBackgroundDrawable.setColor(0xFFFFFFFF);
		containerView.setBackground(containerViewBackgroundDrawable);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		int userPadding = AndroidUtilities.dp(8);
		linearLayout.setPadding(userPadding, userPadding, userPadding, userPadding);

		avatarImage = new BackupImageView(context);
		// A radius of 30dp on a 60dp square avatar gives a circle.
		avatarImage.setRoundRadius(AndroidUtilities.dp(30));
		linearLayout.addView(avatarImage, LayoutHelper.createFrame(60, 60, Gravity.START));

		nameTextView = new TextView(context);
		nameTextView.setTextColor(0xFF000000);
		nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		nameTextView.setLines(1);
		nameTextView.setMaxLines(1);
		nameTextView.setSingleLine(true);
		nameTextView.setEllipsize(TextUtils.TruncateAt.END);
		nameTextView.setGravity(Gravity.START);
		linearLayout.addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.START, 12, 0, 0, 0));

		containerView.addView(linearLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

		// QRCodeImageView forces its height to equal its measured width, so the code fills the
		// card width while staying square.
		mQrCodeView = new QRCodeImageView(context);
		mQrCodeView.setPadding(userPadding, userPadding, userPadding, userPadding);
		containerView.addView(mQrCodeView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

		mTipTextView = new TextView(context);
		mTipTextView.setTextColor(0xFFC8C8C8);
		mTipTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		containerView.addView(mTipTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

		TextView shareLinkTextView = new TextView(context);
		shareLinkTextView.setTextColor(0xFF598FBA);
		shareLinkTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		shareLinkTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		shareLinkTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		shareLinkTextView.setText(LocaleController.getString("ScanQrCodeCopyLink", R.string.scan_code_copy_link));
		shareLinkTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipData myClip;
				// Copies whichever link variant is current; switching the phone option in the
				// bottom sheet changes this value too.
				myClip = ClipData.newPlainText("Info", mEncodeValue);

				ClipboardManager myClipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// If the clipboard service is missing, nothing is copied and no toast appears.
				if (null != myClipboard) {
					myClipboard.setPrimaryClip(myClip);
					Toast.makeText(v.getContext(), LocaleController.getString("ScanQrCodeCopyLinkSuccess", R.string.scan_code_copy_link_success), Toast.LENGTH_SHORT).show();
				}
			}
		});
		containerView.addView(shareLinkTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

		// The card is centred in the frame with 36dp margins on all sides, and its height wraps
		// its content.
		frameLayout.addView(containerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 36, 36, 36, 36));

		fragmentView = frameLayout;

		// Fills the name, avatar and QR code through the fields assigned above, so it must run
		// after fragmentView is set.
		AndroidUtilities.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				updateUserData();
			}
		});

		return fragmentView;
	}


	private void showAdditionalBottomSheet() {
		BottomSheet.Builder builder = new BottomSheet.Builder(getParentActivity());
		builder.setUseFullWidth(true);
		builder.setTitle(LocaleController.getString("ScanQrCodeAdditionalInformation", R.string.scan_code_additional_information));
		// Item order matters: index 0 means "no phone" and index 1 means "with phone", because the
		// click handler stores which == 1.
		CharSequence[] items = new CharSequence[]{
				HtmlCompat.fromHtml(LocaleController.getString("ScanQrCodeNoContainPhone", R.string.scan_code_not_contain_phone), HtmlCompat.FROM_HTML_MODE_COMPACT),
				HtmlCompat.fromHtml(LocaleController.getString("ScanQrCodeContainPhone", R.string.scan_code_contain_phone), HtmlCompat.FROM_HTML_MODE_COMPACT)
		};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// apply() updates the in-memory preferences at once, so the read in
				// updateUserQrCodeImage on the next line already sees the new choice.
				getParentActivity().getSharedPreferences("qr_setting", Context.MODE_PRIVATE).edit().putBoolean("qr_contain_phone_number", which == 1).apply();
				updateUserQrCodeImage();
			}
		});
		builder.create().show();
	}

	private void updateUserData() {
		TLRPC.User user = getUserConfig().getCurrentUser();

		nameTextView.setText(UserObject.getUserName(user));

		ImageByteLoader.loadImage(avatarImage, user, 50);

		updateUserQrCodeImage();
	}

	private void updateUserQrCodeImage() {
		// Defaults to false, so until the user picks an option the link carries only the username.
		boolean isContainPhone = getParentActivity().getSharedPreferences("qr_setting", Context.MODE_PRIVATE).getBoolean("qr_contain_phone_number", false);

		Bitmap bitmap = null;
		try {
			TLRPC.User user = getUserConfig().getCurrentUser();
			String userName = StringUtils.toStringReplaceNull(user.username, "");

			if (isContainPhone) {
				String userPhone = StringUtils.toStringReplaceNull(user.phone, "");
				// Normalises the phone to international form, for example "15551234567" becomes
				// "+15551234567"; an empty phone stays empty and a "+"-prefixed one is kept.
				if (!TextUtils.isEmpty(userPhone) && !userPhone.startsWith("+")) {
					userPhone = "+" + userPhone;
				}
				// base64 encode
				String encodeText = String.format(Locale.getDefault(), "\"%s\",\"%s\",\"%s\",\"%s\"",
						StringUtils.toStringReplaceNull(user.first_name, ""),
						StringUtils.toStringReplaceNull(user.last_name, ""),
						userPhone,
						userName
				);
				// The four quoted, comma-separated fields (first, last, phone, username, e.g.
				// "Ann","Lee","+1555","ann") are Base64-encoded URL-safe, without padding or line
				// breaks, so they form one path segment.
				mEncodeValue = "https://app.example/contact/" + Base64.encodeToString(encodeText.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

			} else {
				// Without the phone, the link is just the fixed path followed by the username.
				mEncodeValue = "https://app.example/chatwith/" + userName;
			}
			// If encoding throws, bitmap stays null and the previous image is kept, but
			// mEncodeValue already holds the new link.
			bitmap = QRBarcodeHelper.imageEncode(mEncodeValue);
		} catch (IOException ignore) {
		}

		if (mQrCodeView != null && bitmap != null) {
			mQrCodeView.setImageBitmap(bitmap);
		}

		// The tip follows the stored mode even when the bitmap could not be made.
		if (isContainPhone) {
			mTipTextView.setText(LocaleController.getString("ScanQrCodeAddAsContact", R.string.scan_code_added_as_contact));
		} else {
			mTipTextView.setText(LocaleController.getString("ScanQrCodeTalkToMe", R.string.scan_code_talk_to_me));
		}
	}

	private static class MaskTouchListener implements View.OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent ev) {
			return true;
		}
	}

	/**
	 * After the normal measure pass the height is replaced by the width, so a view measured 900×0
	 * px becomes 900×900.
	 */
	private static class QRCodeImageView extends ImageView {

		public QRCodeImageView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			//重写onMeasure，使得高度始终和宽度相同
			if (getMeasuredWidth() != getMeasuredHeight()) {
				int width = getMeasuredWidth(); //获取宽度
				super.setMeasuredDimension(width, width); //设置宽度和高度一致
			}
		}
	}
}
