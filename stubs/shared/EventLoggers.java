// Stand-in for ML Kit's event logger factory (library code merged into the app).
package shared;

public final class EventLoggers {
    private EventLoggers() {}

    public static EventLogger forModule(String module) { return new EventLogger(module); }
}
