// Stand-in for the host messenger framework's BuildVars: build flags (not final, so runs can switch them).
package org.telegram.messenger;

public class BuildVars {
    public static boolean DEBUG_VERSION = true;
    public static boolean LOGS_ENABLED = true;
    public static String BUILD_VERSION_STRING = "1.0.0";
}
