// Stand-in for CameraX's dual-input GL renderer (library code merged into the app); plain, no renderer.
package dual;

import android.view.Surface;
import core.RenderConfig;
import gl.GlChecks;
import java.util.ArrayList;
import java.util.List;

public class DualGlRenderer {
    public final List<Surface> outputSurfaces = new ArrayList<>();
    public boolean initialized;
    public Thread glThread;
    public int primaryTextureId;
    public int secondaryTextureId;

    public void init(RenderConfig config) { GlChecks.checkInitialized(initialized, false); glThread = Thread.currentThread(); initialized = true; }
    public void addOutputSurface(Surface surface) { outputSurfaces.add(surface); }
}
