// Stand-in for CameraX's PreviewView (library code merged into the app); it takes the preview's
// surface requests and, as the stand-in device draws nothing, shows a plain black frame.
package preview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.Rational;
import android.widget.FrameLayout;

import cameracore.MeteringFactory;

import core.FrameRequest;
import core.PreviewCase;

public class PreviewView extends FrameLayout {
    public final PreviewMeteringFactory meteringFactory = new PreviewMeteringFactory();
    public ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;
    public ScaleType scaleType = ScaleType.FILL_CENTER;
    /** The latest surface request from a bound preview, or null. */
    public volatile FrameRequest request;

    public PreviewView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
    }

    public void setImplementationMode(ImplementationMode mode) { implementationMode = mode; }

    public void setScaleType(ScaleType type) { scaleType = type; }

    public PreviewCase.SurfaceProvider getSurfaceProvider() { return r -> request = r; }

    public MeteringFactory getMeteringPointFactory() { return meteringFactory; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (meteringFactory) {
            if (w > 0 && h > 0) {
                Matrix matrix = new Matrix();
                matrix.setScale(1f / w, 1f / h);
                meteringFactory.matrix = matrix;
                meteringFactory.aspectRatio = new Rational(w, h);
            } else {
                meteringFactory.matrix = null;
            }
        }
    }
}
