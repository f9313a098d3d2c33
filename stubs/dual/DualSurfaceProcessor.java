// Stand-in for CameraX's dual-surface processor (library code merged into the app); plain, no renderer.
package dual;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import executor.SequentialScheduler;
import app.task.ProcessorOutput;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds dual-input processor state with no renderer; onFrameAvailable only updates the textures'
 * images and draws nothing to the outputs.
 */
public class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final DualGlRenderer renderer = new DualGlRenderer();
    public final Map<ProcessorOutput, Surface> outputs = new LinkedHashMap<>();
    public final SequentialScheduler executor;
    public final Handler handler;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public boolean running = true;
    public int inputCount;

    public DualSurfaceProcessor(SequentialScheduler executor, Handler handler) { this.executor = executor; this.handler = handler; }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) { if (primaryTexture != null) primaryTexture.updateTexImage(); texture.updateTexImage(); }
}
