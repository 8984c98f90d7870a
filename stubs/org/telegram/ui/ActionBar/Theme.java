// Stand-in for the host messenger framework's Theme: colours by key from one fixed light palette, and a row selector.
package org.telegram.ui.ActionBar;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;

public class Theme {
    public static final String key_windowBackgroundGray = "windowBackgroundGray";
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText";
    public static final String key_windowBackgroundWhiteGrayIcon = "windowBackgroundWhiteGrayIcon";
    public static final String key_windowBackgroundWhiteGrayText = "windowBackgroundWhiteGrayText";
    public static final String key_windowBackgroundWhiteValueText = "windowBackgroundWhiteValueText";
    public static final String key_actionBarDefault = "actionBarDefault";
    public static final String key_actionBarDefaultTitle = "actionBarDefaultTitle";

    private static final HashMap<String, Integer> colors = new HashMap<>();

    static {
        colors.put(key_windowBackgroundGray, 0xfff0f0f0);
        colors.put(key_windowBackgroundWhite, 0xffffffff);
        colors.put(key_windowBackgroundWhiteBlackText, 0xff222222);
        colors.put(key_windowBackgroundWhiteGrayIcon, 0xff8a8a8a);
        colors.put(key_windowBackgroundWhiteGrayText, 0xff8a8a8a);
        colors.put(key_windowBackgroundWhiteValueText, 0xff3a8cd0);
        colors.put(key_actionBarDefault, 0xff527da3);
        colors.put(key_actionBarDefaultTitle, 0xffffffff);
        colors.put("dialogTextRed2", 0xffcf3030);
    }

    // Unknown keys are black.
    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color != null ? color : 0xff000000;
    }

    /**
     * Pressed rows get a flat grey tint in this stub, with no ripple, while the real selector is a
     * ripple effect.
     */
    public static Drawable getSelectorDrawable(boolean whiteBackground) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x0f000000));
        drawable.addState(new int[0], new ColorDrawable(whiteBackground ? 0xffffffff : 0));
        return drawable;
    }
}
