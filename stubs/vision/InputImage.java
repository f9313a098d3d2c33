// Stand-in for ML Kit's InputImage (library code merged into the app); keeps the bitmap or media image and its size.
package vision;

import android.graphics.Bitmap;
import android.media.Image;

import checks.Check;

public final class InputImage {
    public final Bitmap bitmap;
    public final Image mediaImage;
    /** Width. */
    public final int c;
    /** Height. */
    public final int d;
    public final int rotation;

    public InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.mediaImage = null;
        this.c = bitmap.getWidth();
        this.d = bitmap.getHeight();
        this.rotation = 0;
    }

    public InputImage(Image mediaImage, int width, int height, int rotation) {
        b(rotation);
        this.bitmap = null;
        this.mediaImage = mediaImage;
        this.c = width;
        this.d = height;
        this.rotation = rotation;
    }

    /** Rejects a rotation other than 0, 90, 180 or 270 degrees. */
    public static void b(int rotation) {
        Check.checkArgument("Invalid rotation: only 0, 90, 180 and 270 are supported",
                rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270);
    }
}
