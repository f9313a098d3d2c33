// Stand-in for ML Kit's shared telemetry logger registry (library code merged into the app).
package app.dispatch;

import registry.Resolver;

public final class OptionsHolder {
    /** Created lazily by its callers under the OptionsHolder lock. */
    public static Resolver resolver;
}
