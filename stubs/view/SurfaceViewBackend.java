// Stand-in for CameraX's SurfaceView preview backend (library code merged into the app); plain, no device.
package view;

import android.view.SurfaceView;

public class SurfaceViewBackend {
    public final SurfaceView surfaceView;
    public final SurfaceHolderCallback callback = new SurfaceHolderCallback(this);

    public SurfaceViewBackend(SurfaceView surfaceView) { this.surfaceView = surfaceView; }
}
