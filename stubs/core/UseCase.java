// Stand-in for CameraX's UseCase (library code merged into the app).
package core;

/** A use case bound to a camera: the preview or the frame analysis. */
public abstract class UseCase {
    public final Object config;
    /** The camera it is bound to, or null. */
    public volatile androidx.camera.lifecycle.LifecycleCamera camera;

    protected UseCase(Object config) { this.config = config; }

    /** Called by the provider when the use case is bound to or unbound from a camera. */
    public void onBind(androidx.camera.lifecycle.LifecycleCamera camera) { this.camera = camera; }

    public void onUnbind() { this.camera = null; }
}
