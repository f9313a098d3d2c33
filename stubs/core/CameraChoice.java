// Stand-in for CameraX's CameraSelector (library code merged into the app).
package core;

public final class CameraChoice {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    /** The back camera, the one the stand-in device has. */
    public static final CameraChoice PRIMARY = new CameraChoice(LENS_FACING_BACK);
    public static final CameraChoice FRONT = new CameraChoice(LENS_FACING_FRONT);

    public final int lensFacing;

    public CameraChoice(int lensFacing) { this.lensFacing = lensFacing; }

    @Override
    public String toString() { return lensFacing == LENS_FACING_BACK ? "CameraChoice[back]" : "CameraChoice[front]"; }
}
