// Stand-in for the host messenger framework's TextCell: a list row with icon, text, value on the right, and the app's red point.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

// The divider flag of the setters is not drawn here.
public class TextCell extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private final View redPoint;
    private final TextView valueTextView;

    /**
     * Lays the icon, text, red point and value out as a horizontal LinearLayout. The library's
     * TextCell is a FrameLayout that positions its children itself, so code that treats this
     * cell's layout params as FrameLayout ones will not fit this stub.
     */
    public TextCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AndroidUtilities.dp(50));
        setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);

        imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(AndroidUtilities.dp(24), AndroidUtilities.dp(24));
        imageParams.rightMargin = AndroidUtilities.dp(24);
        addView(imageView, imageParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        redPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffff3b30);
        redPoint.setBackground(dot);
        redPoint.setVisibility(GONE);
        addView(redPoint, new LayoutParams(AndroidUtilities.dp(8), AndroidUtilities.dp(8)));

        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
        addView(valueTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void set(String text, String value, Drawable icon) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setVisibility(value == null ? GONE : VISIBLE);
        imageView.setImageDrawable(icon);
        imageView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setText(String text, boolean divider) {
        set(text, null, null);
    }

    public void setTextAndIcon(String text, int resId, boolean divider) {
        set(text, null, getContext().getDrawable(resId));
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        set(text, value, null);
    }

    public void setTextAndValueAndIcon(String text, String value, int resId, boolean divider) {
        set(text, value, getContext().getDrawable(resId));
    }

    public void setTextAndValueAndDrawable(String text, String value, Drawable drawable, boolean divider) {
        set(text, value, drawable);
    }

    public void setTextAndValueDrawable(String text, Drawable drawable, boolean divider) {
        set(text, null, drawable);
    }

    public void setColors(String iconKey, String textKey) {
        imageView.setColorFilter(Theme.getColor(iconKey));
        textView.setTextColor(Theme.getColor(textKey));
    }

    public void setImageColor(int color) {
        imageView.setColorFilter(color);
    }

    // 1 shows the red point after the text.
    public void setShowRedPoint(int show) {
        redPoint.setVisibility(show == 1 ? VISIBLE : GONE);
    }

    public boolean isRedPointShown() {
        return redPoint.getVisibility() == VISIBLE;
    }

}
