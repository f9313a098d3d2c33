// Stand-in for a library's main-thread check (library code merged into the app); plain.
package util;

import android.os.Looper;

public final class MainThread {
    private MainThread() {}

    public static void ensure() { if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Not in application's main thread"); }
}
