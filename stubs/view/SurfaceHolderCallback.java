// Stand-in for CameraX's SurfaceView holder callback (library code merged into the app); plain, no device.
package view;

import android.util.Size;
import core.FrameRequest;

public class SurfaceHolderCallback {
    public final SurfaceViewBackend backend;
    public FrameRequest request;
    public RenderCallback renderCallback;
    public Size targetSize;
    public boolean detached;
    public boolean surfaceProvided;

    public SurfaceHolderCallback(SurfaceViewBackend backend) { this.backend = backend; }

    public void closeRequest() { request = null; }
    public boolean tryProvideSurface() { return surfaceProvided; }
}
