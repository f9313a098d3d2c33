// Stand-in for CameraX's camera control (library code merged into the app); plain, no device.
package control;

import android.hardware.camera2.CameraCharacteristics;
import java.util.ArrayList;
import java.util.List;
import view.CallbackRegistry;

/**
 * Keeps camera-control state with no device: submitCaptureRequests only appends requests to a list
 * instead of sending them to a camera, and updateSession just increments sessionId.
 */
public class CameraControlCore {
    public static class Info { public Object cropSource; }

    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    public final ResultListenerSet resultListeners = new ResultListenerSet();
    public final Info info = new Info();
    public final List<Object> submitted = new ArrayList<>();
    public CameraCharacteristics characteristics;
    public long sessionId;

    public static int supportedAeMode(CameraCharacteristics c, int mode) { return isSupported(c, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, mode) ? mode : 1; }
    public int supportedAfMode(int mode) { return isSupported(characteristics, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, mode) ? mode : 0; }
    public synchronized long updateSession() { return ++sessionId; }
    public void submitCaptureRequests(List<?> requests) { submitted.addAll(requests); }
    public void addResultListener(ResultListener listener) { resultListeners.listeners.add(listener); }

    static boolean isSupported(CameraCharacteristics c, CameraCharacteristics.Key<int[]> key, int mode) {
        int[] modes = c == null ? null : c.get(key);
        if (modes != null) for (int m : modes) if (m == mode) return true;
        return false;
    }
}
