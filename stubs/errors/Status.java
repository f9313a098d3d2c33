// Stand-in for ML Kit's MlKitException (library code merged into the app).
package errors;

public class Status extends Exception {
    public final int code;

    public Status(int code, String message) {
        super(message);
        this.code = code;
    }
}
