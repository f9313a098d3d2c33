// Stand-in for CallbackToFutureAdapter.Completer (library code merged into the app).
package futures;

import async.CancellableFuture;

/** Completes the future that FutureAdapter.getFuture handed out. */
public final class Completer {
    public final CancellableFuture<Object> future;

    public Completer(CancellableFuture<Object> future) { this.future = future; }

    public boolean set(Object value) { return future.set(value); }

    public boolean setException(Throwable t) { return future.setException(t); }

    public boolean setCancelled() { return future.cancel(true); }
}
