// Stand-in for CameraX's ImageInfo (library code merged into the app).
package cameracore;

public final class FrameInfo {
    private final int rotationDegrees;
    private final long timestamp;

    public FrameInfo(int rotationDegrees, long timestamp) {
        this.rotationDegrees = rotationDegrees;
        this.timestamp = timestamp;
    }

    /** Clockwise rotation that turns the frame upright. */
    public int getRotationDegrees() { return rotationDegrees; }

    public long getTimestamp() { return timestamp; }
}
