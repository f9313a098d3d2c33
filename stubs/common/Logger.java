// Stand-in for CameraX's logger (library code merged into the app); plain, writes to Log.
package common;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void debug(String tag, String message) { Log.d(tag, message); }

    public static void error(String tag, String message) { Log.e(tag, message); }
}
