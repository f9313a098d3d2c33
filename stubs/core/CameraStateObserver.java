// Stand-in for an observer of a camera's state (library code merged into the app).
package core;

import impl.StateObserver;

/** Keeps the last state value (and error) it was given. */
public class CameraStateObserver implements StateObserver {
    public volatile Object state;
    public volatile Throwable error;

    @Override
    public void onValue(Object value) { state = value; }

    @Override
    public void onError(Throwable t) { error = t; }
}
