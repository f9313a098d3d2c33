// Stand-in for CameraX's session-update waiter (library code merged into the app); plain, no device.
package control;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public class TimestampWaiter implements Consumer<CompletableFuture<Object>> {
    public final CameraControlCore control;
    public final long sessionId;

    public TimestampWaiter(CameraControlCore control, long sessionId) { this.control = control; this.sessionId = sessionId; }

    @Override
    public void accept(CompletableFuture<Object> future) { control.addResultListener(result -> { future.complete(null); return true; }); }
}
