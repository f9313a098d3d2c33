// Stand-in for androidx.activity's callback registration (library code merged into the app); plain.
package androidx.activity;

public final class g_2 implements Runnable {
    public final C_2 callback;
    public final n_2 owner;

    public g_2(C_2 callback, n_2 owner) { this.callback = callback; this.owner = owner; }

    @Override public void run() { callback.enabled = !owner.isFinishing(); }
}
