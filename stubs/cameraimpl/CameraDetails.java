// Stand-in for CameraX's CameraInfo of the stand-in device (library code merged into the app).
package cameraimpl;

public final class CameraDetails {
    public final String cameraId;
    public final int lensFacing;
    public final boolean flashUnit;
    public final int sensorRotationDegrees;

    public CameraDetails(String cameraId, int lensFacing, boolean flashUnit, int sensorRotationDegrees) {
        this.cameraId = cameraId;
        this.lensFacing = lensFacing;
        this.flashUnit = flashUnit;
        this.sensorRotationDegrees = sensorRotationDegrees;
    }

    public boolean hasFlashUnit() { return flashUnit; }

    public int getSensorRotationDegrees() { return sensorRotationDegrees; }

    public String getCameraId() { return cameraId; }
}
