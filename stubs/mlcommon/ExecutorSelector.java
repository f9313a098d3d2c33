// Stand-in for ML Kit's executor selector (library code merged into the app); provides one daemon detection thread.
package mlcommon;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class ExecutorSelector {
    private static final Executor DETECTION = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mlkit-detection");
        t.setDaemon(true);
        return t;
    });

    public final Supplier<Executor> provider = () -> DETECTION;
}
