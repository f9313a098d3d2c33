// Stand-in for ML Kit's InputImage (library code merged into the app); keeps the bitmap or media image and its size.
package vision;

import android.graphics.Bitmap;
import android.media.Image;

import checks.Check;

public final class InputImage {
    public final Bitmap bitmap;
    public final Image mediaImage;
    public final int width;
    public final int height;
    public final int rotation;

    public InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.mediaImage = null;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = 0;
    }

    public InputImage(Image mediaImage, int width, int height, int rotation) {
        checkRotation(rotation);
        this.bitmap = null;
        this.mediaImage = mediaImage;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /** Rejects a rotation other than 0, 90, 180 or 270 degrees. */
    public static void checkRotation(int rotation) {
        Check.checkArgument("Invalid rotation: only 0, 90, 180 and 270 are supported",
                rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270);
    }
}
