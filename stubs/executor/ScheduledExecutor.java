// Stand-in for the executor type of Play services' direct task executor (library code merged into the app).
package executor;

import java.util.concurrent.Executor;

/**
 * An Executor that hands each task to a delegate; with none (the no-argument constructor, or
 * DIRECT), it runs the task at once on the calling thread.
 */
public class ScheduledExecutor implements Executor {
    public static final ScheduledExecutor DIRECT = new ScheduledExecutor();

    private final Executor delegate;

    public ScheduledExecutor() { this(null); }

    public ScheduledExecutor(Executor delegate) { this.delegate = delegate; }

    @Override
    public void execute(Runnable command) {
        if (delegate == null) command.run();
        else delegate.execute(command);
    }
}
