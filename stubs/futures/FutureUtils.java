// Stand-in for CameraX's Futures helpers (library code merged into the app).
package futures;

import async.AsyncResult;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class FutureUtils {
    private FutureUtils() {}

    /**
     * A future of fn applied to input's value; fn runs on executor once input completes. A failed
     * or cancelled input fails or cancels the result the same way.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static FutureChain transform(AsyncResult input, Function fn, Executor executor) {
        FutureChain out = new FutureChain();
        input.addListener(() -> {
            Object value;
            try {
                value = input.get();
            } catch (CancellationException e) {
                out.cancel(false);
                return;
            } catch (ExecutionException e) {
                out.setException(e.getCause() != null ? e.getCause() : e);
                return;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                out.setException(e);
                return;
            }
            try {
                out.set(fn.apply(value));
            } catch (RuntimeException e) {
                out.setException(e);
            }
        }, executor);
        return out;
    }

    /** A future already completed with value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static FutureChain immediate(Object value) {
        FutureChain out = new FutureChain();
        out.set(value);
        return out;
    }

    /** A future already failed with t. */
    @SuppressWarnings("rawtypes")
    public static FutureChain immediateFailed(Throwable t) {
        FutureChain out = new FutureChain();
        out.setException(t);
        return out;
    }
}
