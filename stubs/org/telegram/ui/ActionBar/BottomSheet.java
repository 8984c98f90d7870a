// Stand-in for the host messenger framework's BottomSheet: a dialog at the bottom with a title and a list of choices.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class BottomSheet extends Dialog {
    private final LinearLayout layout;

    public BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Fixed white in this stub, while the real sheet takes its background colour from the
        // theme.
        layout.setBackgroundColor(0xffffffff);
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addRow(CharSequence text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = AndroidUtilities.dp(16);
        row.setPadding(pad, pad, pad, pad);
        layout.addView(row);
        return row;
    }

    public static class Builder {
        private final BottomSheet sheet;

        public Builder(Context context) {
            sheet = new BottomSheet(context);
        }

        public Builder setTitle(CharSequence title) {
            sheet.addRow(title, 0xff808080);
            return this;
        }

        // A choice closes the sheet, then calls the listener with its index.
        public Builder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                sheet.addRow(items[i], 0xff222222).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sheet.dismiss();
                        listener.onClick(sheet, which);
                    }
                });
            }
            return this;
        }

        // The sheet always spans the screen width here.
        public Builder setUseFullWidth(boolean value) {
            return this;
        }

        public BottomSheet create() {
            return sheet;
        }
    }
}
