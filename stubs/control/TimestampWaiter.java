// Stand-in for CameraX's session-update waiter (library code merged into the app); plain, no device.
package control;

public class TimestampWaiter {
    public final CameraControlCore control;
    public final long sessionId;

    public TimestampWaiter(CameraControlCore control, long sessionId) { this.control = control; this.sessionId = sessionId; }
}
