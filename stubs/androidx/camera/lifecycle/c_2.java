// Stand-in for ProcessCameraProvider's configure step (library code merged into the app).
package androidx.camera.lifecycle;

import android.content.Context;

import camera.CameraInitializer;

/** Kind 0: sets the initialised camera system and the context on the shared provider and returns it. */
public final class c_2 {
    public final int kind;
    public final Context context;

    public c_2(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public d_2 apply(Object cameraSystem) {
        d_2 provider = d_2.g;
        synchronized (provider.a) {
            if (cameraSystem instanceof CameraInitializer) provider.e = (CameraInitializer) cameraSystem;
            provider.d = context;
        }
        return provider;
    }
}
