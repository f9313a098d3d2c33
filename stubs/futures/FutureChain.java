// Stand-in for CameraX's FutureChain (library code merged into the app).
package futures;

import async.CancellableFuture;

/** A settable future that can be chained and listened to. */
public class FutureChain<V> extends CancellableFuture<V> implements PendingResult<V> {
}
