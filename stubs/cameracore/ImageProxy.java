// Stand-in for CameraX's ImageProxy (library code merged into the app).
package cameracore;

/** A camera frame: source holds the android.media.Image, info its rotation. */
public class ImageProxy implements AutoCloseable {
    public final ImageSource source;
    public final FrameInfo info;
    private volatile boolean closed;

    public ImageProxy(ImageSource source, FrameInfo info) {
        this.source = source;
        this.info = info;
    }

    public int getFormat() { return source.getImage() == null ? 0 : source.getImage().getFormat(); }

    public int getWidth() { return source.getImage() == null ? 0 : source.getImage().getWidth(); }

    public int getHeight() { return source.getImage() == null ? 0 : source.getImage().getHeight(); }

    /** Marks the frame closed; nothing else is released by the stand-in. */
    @Override
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }
}
