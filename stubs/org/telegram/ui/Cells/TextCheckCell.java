// Stand-in for the host messenger framework's TextCheckCell: a list row with text, optional value line and a switch.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

// The row's click (not the switch) toggles; the divider flag is not drawn here.
public class TextCheckCell extends LinearLayout {
    private final TextView textView;
    private final TextView valueTextView;
    private final Switch checkBox;

    public TextCheckCell(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AndroidUtilities.dp(50));
        setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        texts.addView(textView);
        valueTextView = new TextView(context);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        valueTextView.setVisibility(GONE);
        texts.addView(valueTextView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        // Uses the platform Switch inside a LinearLayout. The library's cell is a FrameLayout
        // holding its own Switch component.
        checkBox = new Switch(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox);
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        valueTextView.setVisibility(GONE);
        checkBox.setChecked(checked);
    }

    public void setTextAndValueAndCheck(String text, String value, boolean checked, boolean multiline, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setSingleLine(!multiline);
        valueTextView.setVisibility(VISIBLE);
        checkBox.setChecked(checked);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
