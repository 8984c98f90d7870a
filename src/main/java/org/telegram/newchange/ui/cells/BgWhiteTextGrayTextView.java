/*
 * Sets a white background and light gray text after super has read the XML attributes, so such
 * colors given in layouts are overridden; the one-argument constructor takes the same path.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Gray text on a white background.
 */
public class BgWhiteTextGrayTextView extends TextView {

    public BgWhiteTextGrayTextView(Context context) {
        this(context, null);
    }

    public BgWhiteTextGrayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setTextColor(0xff999999);
    }
}
