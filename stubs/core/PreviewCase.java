// Stand-in for CameraX's Preview use case (library code merged into the app).
package core;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import impl.PreviewConfigData;

import java.util.concurrent.Executor;

/**
 * The preview: once bound, it asks its surface provider for a surface through a FrameRequest, on
 * providerExecutor. The stand-in camera draws nothing into it.
 */
public final class PreviewCase extends UseCase {
    /** Posts to the main thread, as CameraX's default surface-provider executor does. */
    public static final Executor DEFAULT_EXECUTOR = command -> new Handler(Looper.getMainLooper()).post(command);
    public static final Size DEFAULT_RESOLUTION = new Size(1280, 720);

    /** Receives the preview's surface requests. */
    public interface SurfaceProvider {
        void onSurfaceRequested(FrameRequest request);
    }

    public final PreviewConfigData previewConfig;
    public Executor providerExecutor = DEFAULT_EXECUTOR;
    public volatile SurfaceProvider surfaceProvider;
    /** The latest surface request made, or null. */
    public volatile FrameRequest request;

    public PreviewCase(PreviewConfigData config) {
        super(config);
        this.previewConfig = config;
    }

    public void setSurfaceProvider(SurfaceProvider provider) { setSurfaceProvider(providerExecutor, provider); }

    public void setSurfaceProvider(Executor executor, SurfaceProvider provider) {
        this.providerExecutor = executor;
        this.surfaceProvider = provider;
        if (camera != null) requestSurface();
    }

    public SurfaceProvider getSurfaceProvider() { return surfaceProvider; }

    @Override
    public void onBind(androidx.camera.lifecycle.LifecycleCamera camera) {
        super.onBind(camera);
        requestSurface();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        FrameRequest old = request;
        request = null;
        if (old != null) old.decline();
    }

    private void requestSurface() {
        final SurfaceProvider provider = surfaceProvider;
        if (provider == null) return;
        FrameRequest old = request;
        if (old != null) old.decline();
        final FrameRequest next = new FrameRequest(DEFAULT_RESOLUTION, true);
        request = next;
        providerExecutor.execute(() -> provider.onSurfaceRequested(next));
    }
}
