// Stand-in for appcompat's action menu view (library code merged into the app); plain.
package androidx.appcompat.widget;

import widget.ActionMenuPresenter;

public class ActionMenuView {
    public ActionMenuPresenter mPresenter;
}
