// Stand-in for Play services' Task (library code merged into the app); completes once and runs its listeners on their executors.
package tasks;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class PendingTask {
    /** Waiting listeners; each runs once, on the flush after the task completes. */
    public final ConcurrentLinkedQueue<CompletionListener> listeners = new ConcurrentLinkedQueue<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        flushIfComplete();
    }

    public void setException(Exception error) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = error;
        }
        flushIfComplete();
    }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    public synchronized Exception getException() { return exception; }

    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public PendingTask addOnSuccessListener(Executor executor, ResultCallback callback) {
        listeners.add(new CompletionListener(executor, callback));
        flushIfComplete();
        return this;
    }

    /** Hands every waiting listener to its executor if the task is complete; does nothing otherwise. */
    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) return;
        }
        CompletionListener listener;
        while ((listener = listeners.poll()) != null) listener.dispatch(this);
    }
}
