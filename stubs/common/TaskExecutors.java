// Stand-in for CameraX's executors (library code merged into the app); plain.
package common;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private TaskExecutors() {}

    public static Executor direct() { return Runnable::run; }
}
