// Stand-in for CameraX's HandlerScheduledExecutorService / sequential executor (library code merged into the app).
package executor;

import android.os.Handler;
import android.os.Looper;

import async.CancellableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in order on a Handler's thread (the main looper by default); schedule posts with a
 * delay and gives a Future whose cancel removes the task if it has not run yet.
 */
public class SequentialScheduler implements Executor {
    public final Handler handler;

    public SequentialScheduler() { this(new Handler(Looper.getMainLooper())); }

    public SequentialScheduler(Handler handler) { this.handler = handler; }

    public SequentialScheduler(Looper looper) { this(new Handler(looper)); }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }

    /** Runs command after delay; the returned future completes with null when it has run. */
    public Future<Object> schedule(Runnable command, long delay, TimeUnit unit) {
        final CancellableFuture<Object> future = new CancellableFuture<Object>() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                boolean cancelled = super.cancel(mayInterruptIfRunning);
                if (cancelled) handler.removeCallbacksAndMessages(this);
                return cancelled;
            }
        };
        Runnable step = () -> {
            if (future.isDone()) return;
            try {
                command.run();
                future.set(null);
            } catch (RuntimeException e) {
                future.setException(e);
            }
        };
        android.os.Message message = android.os.Message.obtain(handler, step);
        message.obj = future;
        handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
        return future;
    }
}
