// Stand-in for CameraX's CameraControl of the bound camera (library code merged into the app).
package cameraimpl;

import async.AsyncResult;

import cameracore.MeteringAction;

import core.CancelledOperationException;

import futures.FutureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in camera's control: torch and focus requests are recorded (torchOn, torchCalls,
 * lastAction, actions) and answered at once. While the camera is not active (unbound) they fail
 * with CancelledOperationException, as CameraX's do.
 */
public final class MeteringControl {
    public final CameraDetails details;
    public volatile boolean active = true;
    public volatile boolean torchOn;
    public volatile int torchCalls;
    public volatile MeteringAction lastAction;
    private final List<MeteringAction> actions = new ArrayList<>();

    public MeteringControl(CameraDetails details) { this.details = details; }

    /** Turns the torch on or off; the future completes with null. */
    public AsyncResult<Object> enableTorch(boolean on) {
        if (!active) return FutureUtils.immediateFailed(new CancelledOperationException("Camera is not active."));
        if (!details.hasFlashUnit()) return FutureUtils.immediateFailed(new IllegalStateException("No flash unit"));
        torchOn = on;
        torchCalls++;
        return FutureUtils.immediate(null);
    }

    /** Records the action; the future completes with true (focus reached). */
    public AsyncResult<Object> startFocusAndMetering(MeteringAction action) {
        if (action == null) throw new NullPointerException("action");
        if (!active) return FutureUtils.immediateFailed(new CancelledOperationException("Camera is not active."));
        synchronized (actions) {
            actions.add(action);
        }
        lastAction = action;
        return FutureUtils.immediate(Boolean.TRUE);
    }

    public AsyncResult<Object> cancelFocusAndMetering() {
        lastAction = null;
        return FutureUtils.immediate(null);
    }

    public List<MeteringAction> actions() {
        synchronized (actions) {
            return Collections.unmodifiableList(new ArrayList<>(actions));
        }
    }
}
