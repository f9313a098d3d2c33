// Stand-in for Camera2 interop's CaptureRequestOptions (library code merged into the app).
package options;

import android.hardware.camera2.CaptureRequest;

import impl.FrozenOptions;
import impl.OptionKey;

/** Capture request options of the given kind, keyed by "camera2.captureRequest.option." + name. */
public final class CameraOptions {
    public final int kind;
    public final FrozenOptions options;

    public CameraOptions(int kind, FrozenOptions options) {
        this.kind = kind;
        this.options = options;
    }

    public static Object keyOf(CaptureRequest.Key<?> key) {
        return new OptionKey("camera2.captureRequest.option." + key.getName());
    }
}
