// Stand-in for Play services' task listeners (library code merged into the app): a continuation, a completion or a success listener.
package tasks;

import barcodeimpl.ResultKey;

import callbacks.ProxyCloser;

import java.util.concurrent.Executor;

public final class CompletionListener {
    private final Executor executor;
    private final ResultKey continuation;
    private final PendingTask next;
    private final ProxyCloser closer;
    private final ResultCallback callback;

    /** Completes next with continuation.then(task), or with the task's failure. */
    public CompletionListener(Executor executor, ResultKey continuation, PendingTask next) {
        this(executor, continuation, next, null, null);
    }

    /** Runs closer on completion, success or failure. */
    public CompletionListener(Executor executor, ProxyCloser closer) {
        this(executor, null, null, closer, null);
    }

    /** Gives the result to callback, on success only. */
    public CompletionListener(Executor executor, ResultCallback callback) {
        this(executor, null, null, null, callback);
    }

    private CompletionListener(Executor executor, ResultKey continuation, PendingTask next,
                               ProxyCloser closer, ResultCallback callback) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
        this.closer = closer;
        this.callback = callback;
    }

    void dispatch(PendingTask task) {
        if (callback != null && !task.isSuccessful()) return;
        executor.execute(() -> run(task));
    }

    private void run(PendingTask task) {
        if (continuation != null) {
            if (!task.isSuccessful()) {
                next.setException(task.getException());
                return;
            }
            Object value;
            try {
                value = continuation.then(task);
            } catch (RuntimeException e) {
                next.setException(e);
                return;
            }
            next.setResult(value);
        } else if (closer != null) {
            closer.onComplete(task);
        } else {
            callback.onResult(task.getResult());
        }
    }
}
