// Stand-in for CameraX's CameraX instance and its initialisation (library code merged into the app).
package camera;

import android.content.Context;

import async.AsyncResult;

import futures.FutureUtils;

/**
 * The stand-in camera system: a single plain back camera with a flash unit. Initialising it needs
 * no hardware, so initialize() gives a future already completed with this instance.
 */
public final class CameraInitializer {
    public final Context context;
    private boolean initialized;

    public CameraInitializer(Context context) {
        this.context = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public AsyncResult<Object> initialize() {
        synchronized (this) {
            initialized = true;
        }
        return FutureUtils.immediate(this);
    }

    public synchronized boolean isInitialized() { return initialized; }

    /** Shuts down: a later initialize() starts it again. */
    public AsyncResult<Object> shutdown() {
        synchronized (this) {
            initialized = false;
        }
        return FutureUtils.immediate(null);
    }
}
