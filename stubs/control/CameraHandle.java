// Stand-in for CameraX's camera handle (library code merged into the app); plain, no device.
package control;

public class CameraHandle {
    public final String id;

    public CameraHandle(String id) { this.id = id; }
}
