// Stand-in for CameraX's observable camera state (library code merged into the app).
package impl;

import java.util.ArrayList;
import java.util.List;

/** Holds a state; bound observers get the current one at once and every later one. */
public class StateObservable {
    private final List<Object> observers = new ArrayList<>();
    private StateValue current;

    /** Adds observer; a StateObserver is given the current state (if any) right away. */
    public void bind(Object observer) {
        StateValue now;
        synchronized (this) {
            if (!observers.contains(observer)) observers.add(observer);
            now = current;
        }
        if (now != null) deliver(observer, now);
    }

    public void unbind(Object observer) {
        synchronized (this) { observers.remove(observer); }
    }

    public void post(StateValue value) {
        List<Object> targets;
        synchronized (this) {
            current = value;
            targets = new ArrayList<>(observers);
        }
        for (Object o : targets) deliver(o, value);
    }

    public synchronized StateValue current() { return current; }

    private static void deliver(Object observer, StateValue value) {
        if (!(observer instanceof StateObserver)) return;
        if (value.error != null) ((StateObserver) observer).onError(value.error);
        else ((StateObserver) observer).onValue(value.value);
    }
}
