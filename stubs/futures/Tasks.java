// Stand-in for the wrapper that turns a value or future into a listenable future (library code merged into the app).
package futures;

import async.AsyncResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Tasks {
    private Tasks() {}

    /**
     * An AsyncResult for source: itself when it already is one; for any other Future, a view of it
     * whose listeners run on their executor (waiting there for it to finish); for a plain value, a
     * future already completed with it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static AsyncResult wrap(Object source) {
        if (source instanceof AsyncResult) return (AsyncResult) source;
        if (source instanceof Future) return new FutureView((Future) source);
        return FutureUtils.immediate(source);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class FutureView implements AsyncResult {
        private final Future inner;

        FutureView(Future inner) { this.inner = inner; }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(() -> {
                try {
                    inner.get();
                } catch (Exception e) {
                    // the listener runs whatever the outcome
                }
                listener.run();
            });
        }

        @Override public boolean cancel(boolean b) { return inner.cancel(b); }
        @Override public boolean isCancelled() { return inner.isCancelled(); }
        @Override public boolean isDone() { return inner.isDone(); }
        @Override public Object get() throws InterruptedException, ExecutionException { return inner.get(); }
        @Override public Object get(long t, TimeUnit u)
                throws InterruptedException, ExecutionException, TimeoutException { return inner.get(t, u); }
    }
}
