/*
 * Builds a fixed settings-style row in code: a 48dp horizontal strip holding a 24dp icon and a
 * single-line text, with a one-pixel divider under it. The constructor builds the whole view tree
 * once. Later calls only change content, colour and divider visibility. Call setTextIcon before
 * setColor, because setTextIcon puts the default colours back.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * A row with an icon and a text, and an optional divider below.
 */
public class ValueColorTextIconView extends LinearLayout {
    /**
     * Default text and icon tints, applied by setTextIcon on every call.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xff222222;
    private static final int DEFAULT_ICON_COLOR = 0xff8a8a8a;

    private final ImageView iconView;
    private final TextView textView;
    private final View dividerView;

    /**
     * Stacks the row and the divider vertically. The divider is a sibling of the row, not part of
     * it, so hiding it does not change the row's 48dp height.
     */
    public ValueColorTextIconView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(AndroidUtilities.dp(20), 0, AndroidUtilities.dp(20), 0);
        iconView = new ImageView(context);
        row.addView(iconView, new LayoutParams(AndroidUtilities.dp(24), AndroidUtilities.dp(24)));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        // The 24dp left padding is the gap between the icon and the text.
        textView.setPadding(AndroidUtilities.dp(24), 0, 0, 0);
        // A zero width with weight 1 lets the text take whatever width the padding and icon leave,
        // so long text is cut off rather than pushing the icon aside.
        row.addView(textView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));

        dividerView = new View(context);
        dividerView.setBackgroundColor(0xffe6e6e6);
        // The height is 1 raw pixel, not 1dp, so the line stays hairline-thin on every screen
        // density.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // 68dp is 20dp row padding, plus the 24dp icon, plus 24dp text padding, so the divider
        // starts exactly under the text.
        lp.leftMargin = AndroidUtilities.dp(68);
        addView(dividerView, lp);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets text and icon in the default colours; setColor afterwards overrides them. */
    public void setTextIcon(String text, int iconRes) {
        textView.setText(text);
        iconView.setImageResource(iconRes);
        // Resetting both colours here undoes any earlier setColor on a reused row.
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        iconView.setColorFilter(DEFAULT_ICON_COLOR, PorterDuff.Mode.SRC_IN);
    }

    public void showDivider(boolean show) {
        // GONE rather than INVISIBLE also removes the divider's pixel from the height, so the last
        // row of a group ends flush.
        dividerView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setColor(int color) {
        textView.setTextColor(color);
        // SRC_IN keeps the icon's alpha shape and replaces all of its colour, so any icon resource
        // turns a single flat colour.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
