// Stand-in for the resolver that starts the shared camera initialisation (library code merged into the app).
package app.task;

import async.AsyncResult;

import camera.CameraInitializer;

import executor.DirectExecutor;

import futures.Completer;
import futures.Resolver;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Kind 5: initialises the camera system and completes the provider's init future with it, or with
 * the failure (after which the provider forgets the future, so a later scan starts anew).
 */
public final class InitResolver implements Resolver {
    public final androidx.camera.lifecycle.ProcessCameraProvider provider;
    public final int kind;
    public final CameraInitializer initializer;

    public InitResolver(androidx.camera.lifecycle.ProcessCameraProvider provider, int kind, CameraInitializer initializer) {
        this.provider = provider;
        this.kind = kind;
        this.initializer = initializer;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        synchronized (provider.lock) {
            provider.initializer = initializer;
        }
        final AsyncResult<Object> init = initializer.initialize();
        init.addListener(() -> {
            try {
                completer.set(init.get());
            } catch (CancellationException e) {
                completer.setCancelled();
                forget();
            } catch (ExecutionException e) {
                completer.setException(e.getCause() != null ? e.getCause() : e);
                forget();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                completer.setException(e);
                forget();
            }
        }, DirectExecutor.INSTANCE);
        return "ProcessCameraProvider-initializeCameraX";
    }

    private void forget() {
        synchronized (provider.lock) {
            provider.initFuture = null;
            provider.initializer = null;
        }
    }
}
