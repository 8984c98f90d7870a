// Stand-in for the host messenger framework's LayoutHelper: layout params from sizes and margins in dp (MATCH_PARENT / WRAP_CONTENT pass through).
package org.telegram.ui.Components;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public class LayoutHelper {
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private static int size(int value) {
        return value < 0 ? value : AndroidUtilities.dp(value);
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    /**
     * The library takes height and margins as float dp values, but this stub takes only ints, so
     * calls with fractional sizes do not compile against it.
     */
    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = createFrame(width, height, gravity);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height) {
        return new LinearLayout.LayoutParams(size(width), size(height));
    }
}
