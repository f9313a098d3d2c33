// Stand-in for ML Kit's telemetry logger (library code merged into the app); only logs, no network.
package app.dispatch;

import background.Executors2;

import checks.VersionLookup;

import tasks.PendingTask;

import java.util.HashMap;

public final class Logger {
    public final String libraryName = "vision-common";
    /** Last log time (elapsedRealtime ms) per event type; callers throttle with it. */
    public final HashMap<EventType, Long> lastLogTimes = new HashMap<>();
    /** Completes with the library version, looked up off the caller's thread. */
    public final PendingTask versionTask = new PendingTask();

    public Logger() {
        Executors2.INSTANCE.execute(() -> versionTask.setResult(VersionLookup.INSTANCE.versionOf(libraryName)));
    }
}
