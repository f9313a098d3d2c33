// Stand-in for CameraX's Observable.Observer (library code merged into the app).
package impl;

public interface StateObserver {
    void onValue(Object value);

    default void onError(Throwable t) {}
}
