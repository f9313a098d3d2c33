// Stand-in for CameraX's ImageProxy (library code merged into the app).
package cameracore;

/** A camera frame: b holds the android.media.Image, e its rotation. */
public class ImageProxy implements AutoCloseable {
    public final ImageSource b;
    public final FrameInfo e;
    private volatile boolean closed;

    public ImageProxy(ImageSource b, FrameInfo e) {
        this.b = b;
        this.e = e;
    }

    public int getFormat() { return b.getImage() == null ? 0 : b.getImage().getFormat(); }

    public int getWidth() { return b.getImage() == null ? 0 : b.getImage().getWidth(); }

    public int getHeight() { return b.getImage() == null ? 0 : b.getImage().getHeight(); }

    /** Marks the frame closed; nothing else is released by the stand-in. */
    @Override
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }
}
