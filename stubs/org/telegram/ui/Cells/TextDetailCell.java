// Stand-in for the host messenger framework's TextDetailCell: a list row with a text and a detail line below it.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextDetailCell extends LinearLayout {
    private final TextView textView;
    private final TextView valueTextView;

    public TextDetailCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = AndroidUtilities.dp(10);
        setPadding(AndroidUtilities.dp(21), pad, AndroidUtilities.dp(21), pad);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        addView(textView);
        valueTextView = new TextView(context);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        addView(valueTextView);
    }

    // The divider flag is not drawn here.
    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
    }
}
