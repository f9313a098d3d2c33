// Stand-in for CameraX's CameraCaptureCallback (library code merged into the app).
package impl;

/** Told of a capture's progress; every method does nothing unless overridden. */
public class CaptureCallbackBase {
    public void onCaptureStarted(int captureConfigId) {}

    public void onCaptureCompleted(int captureConfigId, Object result) {}

    public void onCaptureFailed(int captureConfigId, Object failure) {}

    public void onCaptureCancelled(int captureConfigId) {}
}
