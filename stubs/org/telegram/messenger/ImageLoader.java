// Stand-in for the host messenger framework's ImageLoader: decodes a bitmap from a file or uri, scaled down to fit.
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageLoader {

    /**
     * Unlike the host framework's ImageLoader, this stub ignores EXIF orientation, so a rotated
     * photo comes back unrotated.
     */
    public static Bitmap loadBitmap(String path, Uri uri, float maxWidth, float maxHeight, boolean useMaxScale) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            decode(path, uri, opts);
            float scale = useMaxScale ? Math.max(opts.outWidth / maxWidth, opts.outHeight / maxHeight)
                    : Math.min(opts.outWidth / maxWidth, opts.outHeight / maxHeight);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = Math.max(1, (int) scale);
            return decode(path, uri, opts);
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    private static Bitmap decode(String path, Uri uri, BitmapFactory.Options opts) throws Exception {
        if (path != null) {
            return BitmapFactory.decodeFile(path, opts);
        }
        try (InputStream in = ApplicationLoader.applicationContext.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }
}
