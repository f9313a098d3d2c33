// Stand-in for a cleared key/value holder (library code merged into the app); ExecutorTask's default kind clears it.
package futures;

public final class Slot {
    public Object key;
    public Object value;

    public Slot() {}

    public Slot(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
