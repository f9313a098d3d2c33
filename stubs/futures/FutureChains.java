// Stand-in for CameraX's Futures.propagate (library code merged into the app).
package futures;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureChains {
    private FutureChains() {}

    /**
     * Hands input's outcome to completer (its set(value) or setException(t)) once input completes,
     * on executor. With cancelInputOnCancel, cancelling a FutureChain-typed completer target is not
     * tracked here: the stand-in only forwards outcomes.
     */
    public static void propagate(boolean cancelInputOnCancel, Object input, Object completer, Executor executor) {
        Object wrapped = Tasks.wrap(input);
        Future<?> future = (Future<?>) wrapped;
        ((async.AsyncResult<?>) wrapped).addListener(() -> {
            try {
                complete(completer, "set", Object.class, future.get());
            } catch (CancellationException e) {
                complete(completer, "setException", Throwable.class, e);
            } catch (ExecutionException e) {
                complete(completer, "setException", Throwable.class, e.getCause() != null ? e.getCause() : e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                complete(completer, "setException", Throwable.class, e);
            }
        }, executor);
    }

    private static void complete(Object completer, String name, Class<?> type, Object arg) {
        if (completer instanceof Completer) {
            if (arg instanceof Throwable && "setException".equals(name)) ((Completer) completer).setException((Throwable) arg);
            else ((Completer) completer).set(arg);
            return;
        }
        if (completer == null) return;
        try {
            Method m = completer.getClass().getMethod(name, type);
            m.invoke(completer, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("completer has no " + name + "(" + type.getSimpleName() + ")", e);
        }
    }
}
