package im.wink.app.messenger.utils;

import java.io.File;

public class IOUtils {
    /**
     * Size in bytes; 0 when the file does not exist.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
