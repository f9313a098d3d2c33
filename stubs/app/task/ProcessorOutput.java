// Stand-in for CameraX's surface processor output (library code merged into the app); plain, no renderer.
package app.task;

import android.view.Surface;
import java.util.concurrent.Executor;

public class ProcessorOutput {
    public final Surface surface;
    public Executor executor;
    public Object listener;

    public ProcessorOutput(Surface surface) { this.surface = surface; }

    public Surface obtainSurface(Executor executor, Object listener) { this.executor = executor; this.listener = listener; return surface; }
}
