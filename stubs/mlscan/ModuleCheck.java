// Stand-in for ML Kit's bundled-or-downloaded model check (library code merged into the app).
package mlscan;

public final class ModuleCheck {
    private ModuleCheck() {}

    /** The ZXing engine here ships inside the app, so the model is always the bundled one. */
    public static boolean usesBundledModel() { return true; }
}
