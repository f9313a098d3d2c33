// Stand-in for ML Kit's telemetry event wrapper (library code merged into the app); only carries the event to the log.
package app.core;

import holders.ProviderHolder;

public final class ConvertOptions {
    public final ProviderHolder holder;

    public ConvertOptions(ProviderHolder holder) { this.holder = holder; }

    /** Logs that the event is being prepared; the stand-in sends nothing. */
    public void prepare() { android.util.Log.d("ConvertOptions", "prepare"); }
}
