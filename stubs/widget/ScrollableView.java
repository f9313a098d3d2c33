// Stand-in for appcompat's drop-down list view (library code merged into the app); plain.
package widget;

import android.content.Context;
import android.widget.ListView;

public class ScrollableView extends ListView {
    public Runnable hoverRunnable;

    public ScrollableView(Context context) { super(context); }

    @Override public void drawableStateChanged() { super.drawableStateChanged(); }
}
