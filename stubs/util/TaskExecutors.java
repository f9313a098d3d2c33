// Stand-in for Play services' task executors (library code merged into the app); plain.
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private TaskExecutors() {}

    public static Executor mainThread() { Handler h = new Handler(Looper.getMainLooper()); return h::post; }
}
