// Stand-in for CameraX's DirectExecutor (library code merged into the app).
package executor;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable command) { command.run(); }
}
