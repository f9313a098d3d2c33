// Stand-in for ML Kit's per-module event logger (library code merged into the app); only logs, no network.
package shared;

import android.util.Log;

public final class EventLogger {
    public final String module;

    public EventLogger(String module) { this.module = module; }

    public void log(String message) { Log.d("MLKitTelemetry", module + ": " + message); }
}
