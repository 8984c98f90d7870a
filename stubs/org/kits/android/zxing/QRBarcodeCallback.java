// Stand-in for the kits zxing scanner callback: told the text of a decoded QR code.
package org.kits.android.zxing;

public interface QRBarcodeCallback {
    void onResult(String result);
}
