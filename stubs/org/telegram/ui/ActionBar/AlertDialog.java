// Stand-in for the host messenger framework's AlertDialog: a plain dialog with title, message, buttons, or a spinner (progress style != 0).
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class AlertDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttonsLayout;
    private final SparseArray<TextView> buttons = new SparseArray<>();

    public AlertDialog(Context context, int progressStyle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(24);
        layout.setPadding(pad, pad, pad, AndroidUtilities.dp(8));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(0xff000000);
        titleView.setVisibility(View.GONE);
        layout.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        // Any nonzero style gives the same plain spinner, while the real dialog draws its progress
        // styles in different ways.
        if (progressStyle != 0) {
            layout.addView(new ProgressBar(context));
        }
        buttonsLayout = new LinearLayout(context);
        buttonsLayout.setGravity(Gravity.END);
        layout.addView(buttonsLayout);
        setContentView(layout);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setCanCacnel(boolean value) {
        setCancelable(value);
        setCanceledOnTouchOutside(value);
    }

    // which is DialogInterface.BUTTON_POSITIVE / _NEGATIVE; null when not set
    public View getButton(int which) {
        return buttons.get(which);
    }

    // A button closes the dialog, then calls its listener.
    void addButton(final int which, CharSequence text, final DialogInterface.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xff3a8cd0);
        int pad = AndroidUtilities.dp(12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(AlertDialog.this, which);
                }
            }
        });
        buttons.put(which, button);
        buttonsLayout.addView(button, which == BUTTON_POSITIVE ? buttonsLayout.getChildCount() : 0);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context, 0);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.addButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.addButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public AlertDialog create() {
            return dialog;
        }

        public AlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
