// Stand-in for CameraX's focus timeout / auto-cancel task (library code merged into the app); plain, no device.
package control;

import core.CancelledOperationException;

public class FocusTimeoutTask implements Runnable {
    public final FocusController controller;
    public final long tag;
    public final int mode;

    public FocusTimeoutTask(FocusController controller, long tag, int mode) { this.controller = controller; this.tag = tag; this.mode = mode; }

    @Override
    public void run() {
        if (controller.sequenceId != tag || controller.completer == null) return;
        if (mode == 0) controller.completer.set(Boolean.FALSE);
        else controller.completer.setException(new CancelledOperationException("Cancelled by auto-cancel."));
        controller.completer = null;
    }
}
