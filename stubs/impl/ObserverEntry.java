// Stand-in for an observer registered on an observable state (library code merged into the app).
package impl;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** An observer and its executor; values reach target only while active. */
public final class ObserverEntry {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final Executor executor;
    public final StateObserver target;

    public ObserverEntry(Executor executor, StateObserver target) {
        this.executor = executor;
        this.target = target;
    }

    public void disable() { active.set(false); }
}
