// Stand-in for ML Kit's telemetry send task (library code merged into the app); only logs, no network.
package logtask;

import android.util.Log;

import app.core.ConvertOptions;
import app.dispatch.Logger;
import app.dispatch.Request;

public final class RunTask implements Runnable {
    public final Logger logger;
    public final ConvertOptions event;
    public final String version;

    public RunTask(Logger logger, ConvertOptions event, String version) {
        this.logger = logger;
        this.event = event;
        this.version = version;
    }

    @Override
    public void run() {
        Request r = event.holder.request;
        Log.d("MLKitTelemetry", logger.libraryName + " " + version + " event " + event.holder.kind
                + ": " + r.source + " " + r.format + " " + r.width + "x" + r.height + " rot " + r.rotation
                + ", " + r.byteSize + " bytes, " + r.durationMs + " ms");
    }
}
