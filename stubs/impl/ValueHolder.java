// Stand-in for the value carried to an observer (library code merged into the app).
package impl;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) { this.value = value; }
}
