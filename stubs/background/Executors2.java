// Stand-in for ML Kit's background executor (library code merged into the app); one daemon worker thread.
package background;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Executors2 implements Executor {
    public static final Executors2 INSTANCE = new Executors2();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mlkit-background");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void execute(Runnable command) { worker.execute(command); }
}
