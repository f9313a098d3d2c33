// Stand-in for AndroidX CallbackToFutureAdapter (library code merged into the app).
package shared;

import async.AsyncResult;
import async.CancellableFuture;

import futures.Completer;
import futures.FutureChain;
import futures.Resolver;

public final class FutureAdapter {
    private FutureAdapter() {}

    /**
     * A future that the resolver completes through the completer it is handed, at once or later.
     * An exception thrown by the resolver fails the future.
     */
    public static AsyncResult<Object> getFuture(Resolver resolver) {
        CancellableFuture<Object> future = new FutureChain<>();
        Completer completer = new Completer(future);
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return future;
    }
}
