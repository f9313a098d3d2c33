// Stand-in for the side of an observable that states are posted to (library code merged into the app).
package impl;

public final class StateSink {
    public final StateObservable observable;

    public StateSink() { this(new StateObservable()); }

    public StateSink(StateObservable observable) { this.observable = observable; }

    public void post(StateValue value) { observable.post(value); }
}
