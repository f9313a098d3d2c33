// Stand-in for CameraControl.OperationCanceledException (library code merged into the app).
package core;

public final class CancelledOperationException extends Exception {
    public CancelledOperationException(String message) { super(message); }

    public CancelledOperationException(String message, Throwable cause) { super(message, cause); }
}
