// Stand-in for CameraX's DeferrableSurface (library code merged into the app).
package impl;

import android.util.Log;
import android.util.Size;

import async.CancellableFuture;

import java.util.concurrent.atomic.AtomicInteger;

/** A surface with a use count; closing it with no users terminates it. */
public class TrackedSurface {
    public static final AtomicInteger ACTIVE_COUNT = new AtomicInteger();
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();

    public final Object lock = new Object();
    public final Size size;
    public final int format;
    public final CancellableFuture<Object> terminationFuture = new CancellableFuture<>();
    public boolean closed;
    public int useCount;

    public TrackedSurface(Size size, int format) {
        this.size = size;
        this.format = format;
        // ACTIVE_COUNT is never lowered in this stub, while CameraX lowers it when a surface
        // terminates.
        printCounts(ACTIVE_COUNT.incrementAndGet(), TOTAL_COUNT.incrementAndGet(), "Surface created");
    }

    public void incrementUseCount() {
        synchronized (lock) {
            // A closed surface throws IllegalStateException in this stub, where CameraX's
            // DeferrableSurface throws its checked SurfaceClosedException.
            if (closed) throw new IllegalStateException("surface is closed");
            useCount++;
        }
    }

    public void decrementUseCount() {
        boolean terminate;
        synchronized (lock) {
            if (useCount == 0) throw new IllegalStateException("use count is already 0");
            useCount--;
            terminate = useCount == 0 && closed;
        }
        if (terminate) terminationFuture.set(null);
    }

    public void close() {
        boolean terminate;
        synchronized (lock) {
            if (closed) return;
            closed = true;
            terminate = useCount == 0;
        }
        if (terminate) terminationFuture.set(null);
    }

    public void printCounts(int active, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + active + "](" + this + "}");
    }
}
