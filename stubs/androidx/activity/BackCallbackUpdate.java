// Stand-in for androidx.activity's callback registration (library code merged into the app); plain.
package androidx.activity;

public final class BackCallbackUpdate implements Runnable {
    public final OnBackPressedCallback callback;
    public final ComponentActivity owner;

    public BackCallbackUpdate(OnBackPressedCallback callback, ComponentActivity owner) { this.callback = callback; this.owner = owner; }

    @Override public void run() { callback.enabled = !owner.isFinishing(); }
}
