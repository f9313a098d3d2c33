// Stand-in for CameraX's sensor crop region source (library code merged into the app); plain, no device.
package control;

import android.graphics.Rect;

public interface SensorCropSource {
    Rect cropRect();
}
