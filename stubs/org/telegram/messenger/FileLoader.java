// Stand-in for the host messenger framework's FileLoader: only the upload size limit the app sets.
package org.telegram.messenger;

public class FileLoader {
    public static long MAX_FILE_SIZE = 1536L * 1024 * 1024;
}
