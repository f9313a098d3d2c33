// Stand-in for Play services' TaskExecutors (library code merged into the app).
package tasks;

import executor.ScheduledExecutor;

public final class TaskDefaults {
    private TaskDefaults() {}

    /** Runs each command at once on the calling thread. */
    public static final ScheduledExecutor DIRECT = new ScheduledExecutor();
}
