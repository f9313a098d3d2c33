// Stand-in for CameraX's capture result listener (library code merged into the app); plain, no device.
package control;

import android.hardware.camera2.TotalCaptureResult;

public interface ResultListener {
    boolean onCaptureResult(TotalCaptureResult result);
}
