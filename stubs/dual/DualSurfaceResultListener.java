// Stand-in for CameraX's dual input surface result listener (library code merged into the app); plain, no renderer.
package dual;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class DualSurfaceResultListener {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public DualSurfaceResultListener(DualSurfaceProcessor processor, SurfaceTexture texture, Surface surface) { this.processor = processor; this.texture = texture; this.surface = surface; }
}
