// Stand-in for CameraX's camera runtime state (library code merged into the app); plain, no device.
package control;

import common.Logger;
import impl.UseCaseState;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks which use cases are attached, by id; updateState only logs their ids and changes no
 * camera.
 */
public class CameraRuntime {
    public static class Attachments {
        public final Map<String, UseCaseState> states = new LinkedHashMap<>();

        public boolean isAttached(String id) { UseCaseState s = states.get(id); return s != null && s.attached; }
    }

    public CameraHandle handle;
    public final Attachments attachments = new Attachments();

    public static String idOf(CameraHandle handle) { return handle.id; }
    public void log(String message, Throwable t) { Logger.debug("Camera", message); }
    public void updateState() { log("Use cases: " + attachments.states.keySet(), null); }
}
