// Stand-in for appcompat's action menu presenter (library code merged into the app); plain.
package widget;

public class ActionMenuPresenter {
    public boolean overflowShown;

    public boolean showOverflowMenu() { overflowShown = true; return true; }
}
