// Stand-in for androidx.activity's back-callback registry (library code merged into the app); runs what it is handed.
package androidx.activity;

public final class BackCallbackQueue {
    public void post(Runnable task) { task.run(); }
}
