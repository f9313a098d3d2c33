// Stand-in for CameraX's focus result listener (library code merged into the app); plain, no device.
package control;

import android.hardware.camera2.TotalCaptureResult;

public class FocusResultListener implements ResultListener {
    public final FocusController controller;
    public final boolean cancelTrigger;
    public final long sessionId;

    public FocusResultListener(FocusController controller, boolean cancelTrigger, long sessionId) { this.controller = controller; this.cancelTrigger = cancelTrigger; this.sessionId = sessionId; }

    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        if (controller.completer != null) { controller.completer.set(Boolean.TRUE); controller.completer = null; }
        return true;
    }
}
