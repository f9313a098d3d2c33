// Stand-in for the settable future behind CameraX's futures (library code merged into the app).
package async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed once by set, setException or cancel. Each listener runs once, on its
 * executor, when the future completes (at once if it already has).
 */
public class CancellableFuture<V> implements AsyncResult<V> {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Executor> executors = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable failure;

    public boolean set(V v) { return complete(v, null, false); }

    /**
     * A null throwable fails the future with a NullPointerException here, whereas Guava's
     * setException throws that exception to the caller.
     */
    public boolean setException(Throwable t) {
        return complete(null, t == null ? new NullPointerException() : t, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) { return complete(null, null, true); }

    private boolean complete(V v, Throwable t, boolean cancel) {
        List<Runnable> toRun;
        List<Executor> on;
        synchronized (lock) {
            if (done) return false;
            done = true;
            value = v;
            failure = t;
            cancelled = cancel;
            toRun = new ArrayList<>(listeners);
            on = new ArrayList<>(executors);
            listeners.clear();
            executors.clear();
            lock.notifyAll();
        }
        for (int i = 0; i < toRun.size(); i++) dispatch(toRun.get(i), on.get(i));
        return true;
    }

    /**
     * Guava also logs a listener its executor rejects; this stub drops it without a trace.
     */
    private static void dispatch(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            // a refusing executor drops that listener only
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (lock) {
            if (!done) {
                listeners.add(listener);
                executors.add(executor);
                return;
            }
        }
        dispatch(listener, executor);
    }

    @Override
    public boolean isCancelled() { synchronized (lock) { return cancelled; } }

    @Override
    public boolean isDone() { synchronized (lock) { return done; } }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) lock.wait();
            return outcome();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = deadline - System.nanoTime();
                if (left <= 0) throw new TimeoutException();
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return outcome();
        }
    }

    private V outcome() throws ExecutionException {
        if (cancelled) throw new CancellationException("Future was cancelled");
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
