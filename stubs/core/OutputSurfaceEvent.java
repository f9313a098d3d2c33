// Stand-in for SurfaceProcessor's output event (library code merged into the app).
package core;

/** An output surface handed to a consumer. */
public final class OutputSurfaceEvent {
    public static final int EVENT_REQUEST_CLOSE = 0;

    public final Object output;
    public final int eventCode;

    public OutputSurfaceEvent(Object output) { this(output, EVENT_REQUEST_CLOSE); }

    public OutputSurfaceEvent(Object output, int eventCode) {
        this.output = output;
        this.eventCode = eventCode;
    }
}
