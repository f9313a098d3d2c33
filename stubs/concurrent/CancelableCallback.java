// Stand-in for a cancellable posted callback (library code merged into the app); plain, runs its action once.
package concurrent;

import java.util.concurrent.atomic.AtomicReference;

public class CancelableCallback implements Runnable {
    public final AtomicReference<Runnable> pending;

    public CancelableCallback(Runnable action) { pending = new AtomicReference<>(action); }

    @Override public void run() { Runnable r = pending.getAndSet(null); if (r != null) r.run(); }
}
