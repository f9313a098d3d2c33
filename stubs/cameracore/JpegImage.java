// Stand-in for a camera's JPEG android.media.Image (library code merged into the app): one plane
// holding the JPEG bytes.
package cameracore;

import android.graphics.BitmapFactory;
import android.media.Image;

import java.nio.ByteBuffer;

public final class JpegImage extends Image {
    private final byte[] jpeg;
    private final long timestamp;
    private final int width;
    private final int height;

    public JpegImage(byte[] jpeg, long timestamp) {
        this.jpeg = jpeg;
        this.timestamp = timestamp;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        this.width = Math.max(bounds.outWidth, 0);
        this.height = Math.max(bounds.outHeight, 0);
    }

    @Override
    public int getFormat() { return 256; }

    @Override
    public int getWidth() { return width; }

    @Override
    public int getHeight() { return height; }

    @Override
    public long getTimestamp() { return timestamp; }

    @Override
    public int getTransform() { return 0; }

    @Override
    public int getScalingMode() { return 0; }

    @Override
    public Image.Plane[] getPlanes() {
        return new Image.Plane[]{new Image.Plane() {
            @Override
            public int getRowStride() { return 0; }

            @Override
            public int getPixelStride() { return 0; }

            @Override
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(jpeg); }
        }};
    }

    /**
     * Does nothing, so the planes stay readable afterwards; closing a real Image frees its
     * buffers, and later calls throw IllegalStateException.
     */
    @Override
    public void close() {}
}
