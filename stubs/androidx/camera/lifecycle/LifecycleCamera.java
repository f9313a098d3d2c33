// Stand-in for CameraX's LifecycleCamera (library code merged into the app).
package androidx.camera.lifecycle;

import cameraimpl.CameraAdapter;

/** A camera bound under a lifecycle owner: adapter is the camera with its info, control and use cases. */
public final class LifecycleCamera {
    public final Object owner;
    public final CameraAdapter adapter;

    public LifecycleCamera(Object owner, CameraAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }
}
