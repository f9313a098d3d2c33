// Stand-in for appcompat's toolbar (library code merged into the app); plain.
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView mMenuView;
}
