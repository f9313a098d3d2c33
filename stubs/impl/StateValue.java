// Stand-in for a state value posted to an observable (library code merged into the app).
package impl;

public final class StateValue {
    public final Object value;
    public final Throwable error;

    public StateValue(Object value) { this(value, null); }

    public StateValue(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
