// Stand-in for CameraX's MeteringPointFactory (library code merged into the app).
package cameracore;

import android.util.Rational;

/** Makes metering points; aspectRatio is the surface's, or null when not known. */
public class MeteringFactory {
    public Rational aspectRatio;

    public MeteringFactory() {}

    public MeteringFactory(Rational aspectRatio) { this.aspectRatio = aspectRatio; }

    /** A point at already-normalised coordinates. */
    public MeteringInput createPoint(float x, float y) {
        return new MeteringInput(x, y, MeteringInput.DEFAULT_SIZE, aspectRatio);
    }
}
