// Stand-in for CameraX's request monitor (library code merged into the app); plain.
package monitor;

import java.util.ArrayList;
import java.util.List;

public class ConnectionState {
    public final List<Object> pending = new ArrayList<>();
}
