// Stand-in for an androidx.activity back callback (library code merged into the app); plain.
package androidx.activity;

public class OnBackPressedCallback {
    public boolean enabled = true;
}
