// Stand-in for CameraX's SurfaceRequest (library code merged into the app).
package core;

import android.util.Size;
import android.view.Surface;

import async.CancellableFuture;

import futures.Completer;

import java.util.concurrent.Executor;

/**
 * A camera's request for a surface of the given resolution. provideSurface answers it, decline
 * says no surface will come; surfaceFuture completes with the surface, or is cancelled on decline.
 */
public final class FrameRequest {
    public final Size resolution;
    /** True for the primary (preview) stream, false for a secondary one. */
    public final boolean primary;
    /** Completes with the provided surface. */
    public final CancellableFuture<Object> surfaceFuture = new CancellableFuture<>();
    /** Completed (with null) when the request is done with, e.g. after a decline. */
    public final Completer completer = new Completer(new CancellableFuture<>());
    public volatile Surface surface;
    public volatile boolean declined;
    public volatile Executor stateExecutor;
    public volatile Object stateListener;
    public volatile Executor resultExecutor;
    public volatile Object resultListener;

    public FrameRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public FrameRequest(Size resolution) { this(resolution, true); }

    /** Answers the request with surface; listener (kept for the caller) is told nothing else. */
    public void provideSurface(Surface surface, Executor executor, Object listener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = listener;
        surfaceFuture.set(surface);
    }

    /** No surface will be provided: true if this ended the request. */
    public boolean decline() {
        declined = true;
        return surfaceFuture.cancel(true);
    }

    public void setStateListener(Executor executor, Object listener) {
        this.stateExecutor = executor;
        this.stateListener = listener;
    }

    public void clearStateListener() {
        this.stateExecutor = null;
        this.stateListener = null;
    }
}
