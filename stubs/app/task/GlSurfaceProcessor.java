// Stand-in for CameraX's single-output GL surface processor (library code merged into the app); plain, no renderer.
package app.task;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import executor.SequentialScheduler;
import java.util.LinkedHashMap;
import java.util.Map;

public class GlSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final GlRenderer renderer = new GlRenderer();
    public final Map<ProcessorOutput, Surface> outputs = new LinkedHashMap<>();
    public final SequentialScheduler executor;
    public final Handler handler;
    public boolean running = true;
    public int inputCount;

    public GlSurfaceProcessor(SequentialScheduler executor, Handler handler) { this.executor = executor; this.handler = handler; }

    /**
     * Only latches the new frame with updateTexImage, whereas CameraX's processor also renders it
     * into each output surface.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) { texture.updateTexImage(); }
}
