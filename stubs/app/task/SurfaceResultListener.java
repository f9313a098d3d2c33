// Stand-in for CameraX's input surface result listener (library code merged into the app); plain, no renderer.
package app.task;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import core.FrameRequest;

public class SurfaceResultListener {
    public final GlSurfaceProcessor processor;
    public final FrameRequest request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceResultListener(GlSurfaceProcessor processor, FrameRequest request, SurfaceTexture texture, Surface surface) { this.processor = processor; this.request = request; this.texture = texture; this.surface = surface; }
}
