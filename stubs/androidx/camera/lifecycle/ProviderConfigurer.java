// Stand-in for ProcessCameraProvider's configure step (library code merged into the app).
package androidx.camera.lifecycle;

import android.content.Context;

import camera.CameraInitializer;

/** Kind 0: sets the initialised camera system and the context on the shared provider and returns it. */
public final class ProviderConfigurer {
    public final int kind;
    public final Context context;

    public ProviderConfigurer(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public ProcessCameraProvider apply(Object cameraSystem) {
        ProcessCameraProvider provider = ProcessCameraProvider.INSTANCE;
        synchronized (provider.lock) {
            if (cameraSystem instanceof CameraInitializer) provider.initializer = (CameraInitializer) cameraSystem;
            provider.context = context;
        }
        return provider;
    }
}
