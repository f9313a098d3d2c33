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

public final class d_2 {
    /** The shared provider. */
    public static final d_2 g = new d_2();

    /** Guards b, d and e. */
    public final Object a = new Object();
    /** The camera initialisation future, or null before a scan starts it. */
    public AsyncResult b;
    public Context d;
    public CameraInitializer e;
    /** The camera bound now, or null. */
    private volatile LifecycleCamera bound;

    /** Unbinds every use case. */
    public void f() {
        LifecycleCamera camera = bound;
        bound = null;
        if (camera == null) return;
        camera.c.cameraControl.active = false;
        for (UseCase useCase : camera.c.getUseCases()) useCase.onUnbind();
        camera.c.removeUseCases(camera.c.getUseCases());
    }

    /** Binds the use cases to the stand-in back camera under owner and returns it. */
    public LifecycleCamera c(androidx.activity.n_2 owner, CameraChoice choice, UseCase... useCases) {
        f();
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
        LifecycleCamera camera = g.bound;
        if (camera == null) return false;
        for (UseCase useCase : camera.c.getUseCases()) {
            if (useCase instanceof FrameAnalysis) {
                ImageProxy frame = new ImageProxy(new ImageSource(new JpegImage(jpeg, System.nanoTime())),
                        new FrameInfo(rotationDegrees, System.nanoTime()));
                return ((FrameAnalysis) useCase).deliver(frame);
            }
        }
        return false;
    }
}
