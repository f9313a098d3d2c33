// Stand-in for CameraX's CameraXExecutors.directExecutor (library code merged into the app).
package shared;

import executor.DirectExecutor;

public final class DirectExecutors {
    private DirectExecutors() {}

    /** The executor that runs each task at once on the calling thread. */
    public static DirectExecutor get() { return DirectExecutor.INSTANCE; }
}
