// Stand-in for the kits zxing camera view: no camera here; frames handed to capture() are decoded while resumed.
package org.kits.android.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class QRBarcodeView extends View {
    private QRBarcodeCallback callback;
    private boolean running;

    public QRBarcodeView(Context context) {
        super(context);
    }

    public void setCaptureCallback(QRBarcodeCallback callback) {
        this.callback = callback;
    }

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    /** A camera frame: decoded while resumed, and a found code goes to the callback. */
    public void capture(Bitmap frame) {
        String text = running ? QRBarcodeHelper.imageDecode(frame) : null;
        if (text != null && callback != null) {
            callback.onResult(text);
        }
    }
}
