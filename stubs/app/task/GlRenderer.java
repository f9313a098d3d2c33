// Stand-in for CameraX's single-output GL renderer (library code merged into the app); plain, no renderer.
package app.task;

import android.view.Surface;
import core.RenderConfig;
import gl.GlChecks;
import java.util.ArrayList;
import java.util.List;

public class GlRenderer {
    public final List<Surface> outputSurfaces = new ArrayList<>();
    public boolean initialized;
    public Thread glThread;
    public int textureId;

    public void init(RenderConfig config) { GlChecks.checkInitialized(initialized, false); glThread = Thread.currentThread(); initialized = true; }
    public void addOutputSurface(Surface surface) { outputSurfaces.add(surface); }
}
