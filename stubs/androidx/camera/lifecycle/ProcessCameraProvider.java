// Stand-in for CameraX's ProcessCameraProvider with a stand-in device: one back camera with a
// flash unit, sensor at 90 degrees, that draws nothing into the preview. Frames come from
// feedJpeg, which a try or a test calls with the JPEG bytes of a picture (library code merged into
// the app; a device is not rebuilt).
package androidx.camera.lifecycle;

import android.content.Context;

import async.AsyncResult;

import camera.CameraInitializer;

import cameracore.FrameInfo;
import cameracore.ImageProxy;
import cameracore.ImageSource;
import cameracore.JpegImage;

import cameraimpl.CameraAdapter;
import cameraimpl.CameraDetails;

import core.CameraChoice;
import core.FrameAnalysis;
import core.UseCase;

import java.util.Arrays;

public final class ProcessCameraProvider {
    /** The shared provider. */
    public static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** Guards initFuture, context and initializer. */
    public final Object lock = new Object();
    /** The camera initialisation future, or null before a scan starts it. */
    public AsyncResult initFuture;
    public Context context;
    public CameraInitializer initializer;
    /** The camera bound now, or null. */
    private volatile LifecycleCamera bound;

    /** Unbinds every use case. */
    public void unbindAll() {
        LifecycleCamera camera = bound;
        bound = null;
        if (camera == null) return;
        camera.adapter.cameraControl.active = false;
        for (UseCase useCase : camera.adapter.getUseCases()) useCase.onUnbind();
        camera.adapter.removeUseCases(camera.adapter.getUseCases());
    }

    /** Binds the use cases to the stand-in back camera under owner and returns it. */
    public LifecycleCamera bindToLifecycle(androidx.activity.ComponentActivity owner, CameraChoice choice, UseCase... useCases) {
        unbindAll();
        CameraAdapter adapter = new CameraAdapter(new CameraDetails("0", CameraChoice.LENS_FACING_BACK, true, 90));
        adapter.addUseCases(Arrays.asList(useCases));
        LifecycleCamera camera = new LifecycleCamera(owner, adapter);
        bound = camera;
        for (UseCase useCase : useCases) useCase.onBind(camera);
        return camera;
    }

    /**
     * Hands one JPEG frame, with the rotation that turns it upright, to the bound analysis; false
     * when no camera with an analyzer is bound.
     */
    public static boolean feedJpeg(byte[] jpeg, int rotationDegrees) {
        LifecycleCamera camera = INSTANCE.bound;
        if (camera == null) return false;
        for (UseCase useCase : camera.adapter.getUseCases()) {
            if (useCase instanceof FrameAnalysis) {
                ImageProxy frame = new ImageProxy(new ImageSource(new JpegImage(jpeg, System.nanoTime())),
                        new FrameInfo(rotationDegrees, System.nanoTime()));
                return ((FrameAnalysis) useCase).deliver(frame);
            }
        }
        return false;
    }
}
