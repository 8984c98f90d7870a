package im.wink.app.messenger.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class ClipboardUtils {

    /** Puts the text on the clipboard and confirms with a toast. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show(context, LocaleController.getString("TextCopied", R.string.TextCopied));
    }
}
