// Stand-in for CameraX's AdapterCameraInfo (library code merged into the app).
package cameraimpl;

public final class AdapterInfo {
    public final CameraDetails details;

    public AdapterInfo(CameraDetails details) { this.details = details; }
}
