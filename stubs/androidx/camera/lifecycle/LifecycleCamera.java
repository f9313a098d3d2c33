// Stand-in for CameraX's LifecycleCamera (library code merged into the app).
package androidx.camera.lifecycle;

import cameraimpl.CameraAdapter;

/** A camera bound under a lifecycle owner: c is the camera with its info, control and use cases. */
public final class LifecycleCamera {
    public final Object owner;
    public final CameraAdapter c;

    public LifecycleCamera(Object owner, CameraAdapter c) {
        this.owner = owner;
        this.c = c;
    }
}
