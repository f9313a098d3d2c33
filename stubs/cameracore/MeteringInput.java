// Stand-in for CameraX's MeteringPoint (library code merged into the app).
package cameracore;

import android.util.Rational;

/** A point in normalised metering coordinates (0..1), with its size and the surface aspect ratio. */
public final class MeteringInput {
    public static final float DEFAULT_SIZE = 0.15f;

    public float x;
    public float y;
    public float size = DEFAULT_SIZE;
    public Rational aspectRatio;

    public MeteringInput() {}

    public MeteringInput(float x, float y, float size, Rational aspectRatio) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public String toString() { return "MeteringInput(" + x + ", " + y + ")"; }
}
