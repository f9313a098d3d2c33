// Stand-in for CameraX's no-op capture callback (library code merged into the app); plain, no device.
package control;

import impl.CaptureCallbackBase;

public class EmptyCaptureCallback extends CaptureCallbackBase {
}
