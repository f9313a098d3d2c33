// Stand-in for ML Kit's telemetry logger options (library code merged into the app); all options are equal, so one logger serves them.
package app.dispatch;

public final class Options {
    @Override
    public boolean equals(Object other) { return other instanceof Options; }

    @Override
    public int hashCode() { return Options.class.hashCode(); }
}
