// Stand-in for ML Kit's barcode source and its result continuation (library code merged into the app).
package barcodeimpl;

import com.google.mlkit.vision.barcode.internal.zzh;

import tasks.PendingTask;

import java.util.List;

public final class ResultKey {
    /** 0: continuation over a detection task; 1: holds a BarcodeValue; 2: holds a BarcodeData. */
    public final int kind;
    public final Object value;
    private final zzh scanner;
    private final int width;
    private final int height;

    /** Continuation that logs the detection of a width x height image and passes its code list on. */
    public ResultKey(zzh scanner, int width, int height) {
        this.kind = 0;
        this.value = null;
        this.scanner = scanner;
        this.width = width;
        this.height = height;
    }

    public ResultKey(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.scanner = null;
        this.width = 0;
        this.height = 0;
    }

    /** Runs on a successful detection task and gives its list of EntryWrapper. */
    public Object then(PendingTask task) {
        List<?> codes = (List<?>) task.getResult();
        scanner.logger.log("detected " + codes.size() + " code(s) in a " + width + "x" + height + " image");
        return codes;
    }
}
