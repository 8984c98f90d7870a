// Stand-in for the host messenger framework's ActionBar: back button, title and a menu of icon items; clicks go to ActionBarMenuOnItemClick (back = -1).
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class ActionBar extends FrameLayout {

    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    private final ImageView backButton;
    private final TextView titleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault));
        setMinimumHeight(AndroidUtilities.dp(56));

        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setColorFilter(Theme.getColor(Theme.key_actionBarDefaultTitle));
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(-1);
            }
        });
        addView(backButton, LayoutHelper.createFrame(56, 56, Gravity.START | Gravity.CENTER_VERTICAL));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL, 16, 0, 0, 0));
    }

    void onItemClick(int id) {
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public void setBackButtonImage(int resId) {
        backButton.setImageResource(resId);
        showBackButton();
    }

    public void setBackButtonDrawable(Drawable drawable) {
        backButton.setImageDrawable(drawable);
        showBackButton();
    }

    private void showBackButton() {
        backButton.setVisibility(VISIBLE);
        ((LayoutParams) titleTextView.getLayoutParams()).leftMargin = AndroidUtilities.dp(72);
        titleTextView.requestLayout();
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.END));
        }
        return menu;
    }

    // The title never moves aside here, so these options have nothing to change.
    public void setAllowOverlayTitle(boolean value) {
    }

    /**
     * Also ignored in this stub.
     */
    public void setBeforeCloseSearch(boolean value) {
    }
}
