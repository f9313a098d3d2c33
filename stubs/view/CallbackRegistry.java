// Stand-in for CameraX's capture callback registry (library code merged into the app); plain, no device.
package view;

import android.util.ArrayMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class CallbackRegistry {
    public final Set<Object> callbacks = new HashSet<>();
    public final Map<Object, Executor> executors = new ArrayMap<>();
}
