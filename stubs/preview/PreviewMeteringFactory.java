// Stand-in for CameraX's PreviewView metering point factory (library code merged into the app).
package preview;

import android.graphics.Matrix;
import android.graphics.PointF;

import cameracore.MeteringFactory;

/** Maps view coordinates to normalised metering coordinates; matrix is null until laid out. */
public final class PreviewMeteringFactory extends MeteringFactory {
    /** Outside 0..1: the point used while the preview has no size. */
    public static final PointF DEFAULT_POINT = new PointF(2f, 2f);

    public Matrix matrix;
}
