// Stand-in for CameraX's capture session callback relay (library code merged into the app); plain.
package session;

import android.hardware.camera2.CameraCaptureSession;

public class SessionCallbackRelay {
    public CameraCaptureSession.StateCallback callback;
}
