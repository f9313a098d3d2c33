// Stand-in for AndroidX ContextCompat (library code merged into the app).
package shared;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import java.util.concurrent.Executor;

public final class ContextUtil {
    private ContextUtil() {}

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** An Executor that posts to the context's main looper. */
    public static Executor mainExecutor(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        return handler::post;
    }
}
