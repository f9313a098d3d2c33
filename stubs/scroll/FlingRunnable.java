// Stand-in for appcompat's auto-scroll stepper state (library code merged into the app); plain.
package scroll;

import android.widget.ListView;

import widget.ScrollableView;

public class FlingRunnable {
    public ScrollableView targetView;
    public ListView listTarget;
    public final ScrollerState scroller = new ScrollerState();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public boolean shouldAnimate() { return scroller.velocity != 0f && listTarget.canScrollList(scroller.velocity > 0f ? 1 : -1); }
}
