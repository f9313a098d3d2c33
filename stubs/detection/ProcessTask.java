// Stand-in for ML Kit's detection call (library code merged into the app); runs the scanner's engine on one image.
package detection;

import com.google.mlkit.vision.barcode.internal.zzh;

import vision.InputImage;

import java.util.concurrent.Callable;

public final class ProcessTask implements Callable<Object> {
    public final zzh scanner;
    public final InputImage image;

    public ProcessTask(zzh scanner, InputImage image) {
        this.scanner = scanner;
        this.image = image;
    }

    @Override
    public Object call() { return scanner.engine.detect(image); }
}
