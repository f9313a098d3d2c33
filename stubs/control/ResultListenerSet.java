// Stand-in for CameraX's capture result listener set (library code merged into the app); plain, no device.
package control;

import java.util.HashSet;
import java.util.Set;

public class ResultListenerSet {
    public final Set<ResultListener> listeners = new HashSet<>();
}
