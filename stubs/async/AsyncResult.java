// Stand-in for Guava's ListenableFuture as CameraX uses it (library code merged into the app).
package async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A Future whose listeners run on their own executors once it completes. */
public interface AsyncResult<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
