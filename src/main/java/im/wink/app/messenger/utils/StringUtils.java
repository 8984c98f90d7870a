package im.wink.app.messenger.utils;

import android.text.TextUtils;

public class StringUtils {

    /** The text itself, or the replacement when it is null or empty. */
    public static String toStringReplaceNull(String text, String replacement) {
        return TextUtils.isEmpty(text) ? replacement : text;
    }
}
