// Stand-in for CameraX's live-state observable (library code merged into the app); plain.
package session;

public class ConnectionBundle {
    public Object liveState;
}
