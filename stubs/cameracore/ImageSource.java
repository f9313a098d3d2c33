// Stand-in for the wrapped image of CameraX's ForwardingImageProxy (library code merged into the app).
package cameracore;

import android.media.Image;

public final class ImageSource {
    private final Image image;

    public ImageSource(Image image) { this.image = image; }

    public Image getImage() { return image; }
}
