// Stand-in for Preview.SurfaceProvider as a surface-request sink (library code merged into the app).
package core;

public interface RequestHandler {
    void handle(FrameRequest request);
}
