// Stand-in for a telemetry cache loader (library code merged into the app); plain.
package app.core;

public final class LoadCache {
}
