// Stand-in for the MMLoading library dialog: a small dialog with a spinner and an optional message.
package com.mumu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MMLoading extends Dialog {
    private final TextView messageView;

    private MMLoading(Context context, String message, boolean showMessage) {
        super(context);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getContext()));
        messageView = new TextView(getContext());
        messageView.setText(message);
        if (showMessage) {
            layout.addView(messageView);
        }
        setContentView(layout);
    }

    /** The message shown under the spinner, or null when none is shown. */
    public CharSequence getMessage() {
        return messageView.getParent() != null ? messageView.getText() : null;
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean showMessage = true;
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public MMLoading create() {
            MMLoading loading = new MMLoading(context, message, showMessage);
            loading.setCancelable(cancelable);
            loading.setCanceledOnTouchOutside(cancelOutside);
            return loading;
        }
    }
}
