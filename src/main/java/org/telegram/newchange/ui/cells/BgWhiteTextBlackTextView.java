/*
 * Sets a white background and near-black text after super has read the XML attributes, so such
 * colors given in layouts are overridden; the one-argument constructor takes the same path.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Black text on a white background.
 */
public class BgWhiteTextBlackTextView extends TextView {

    public BgWhiteTextBlackTextView(Context context) {
        this(context, null);
    }

    public BgWhiteTextBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setTextColor(0xff222222);
    }
}
