// Stand-in for the host messenger framework's AndroidUtilities: dp sizes, the UI thread, fonts, bold tags and the keyboard.
package org.telegram.messenger;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public class AndroidUtilities {

    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    private static float density() {
        return ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density;
    }

    public static int dp(float value) {
        return value == 0 ? 0 : (int) Math.ceil(density() * value);
    }

    public static int dp2(int value) {
        return value == 0 ? 0 : (int) Math.floor(density() * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
    }

    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            Typeface t = typefaceCache.get(assetPath);
            if (t == null) {
                t = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                typefaceCache.put(assetPath, t);
            }
            return t;
        }
    }

    // "<br>" becomes a line break and text between "**" pairs becomes bold.
    public static CharSequence replaceTags(String str) {
        // Telegram's version also turns <b>...</b> into bold; this stub breaks lines only at
        // "<br>" and bolds only text between "**" pairs.
        SpannableStringBuilder sb = new SpannableStringBuilder(str.replace("<br>", "\n"));
        int start;
        while ((start = sb.toString().indexOf("**")) >= 0) {
            int end = sb.toString().indexOf("**", start + 2);
            if (end < 0) {
                break;
            }
            sb.delete(end, end + 2);
            sb.delete(start, start + 2);
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

}
