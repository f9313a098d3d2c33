// Stand-in for the ListenableFuture type CallbackTask 13 reads the camera provider from (library code merged into the app).
package futures;

import async.AsyncResult;

public interface PendingResult<V> extends AsyncResult<V> {
}
