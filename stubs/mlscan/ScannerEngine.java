// Stand-in for ML Kit's barcode detection engine (library code merged into the app); reads the codes with ZXing.
package mlscan;

import android.graphics.Bitmap;
import android.media.Image;

import barcode.EntryWrapper;

import barcodeimpl.ResultKey;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import errors.Status;

import mloptions.ScanOptions;

import shared.BarcodeValue;

import tasks.PendingTask;

import vision.CancelToken;
import vision.InputImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ScannerEngine {
    public final ScanOptions options;

    public ScannerEngine(ScanOptions options) { this.options = options; }

    /** Runs work on executor unless token is cancelled first; the task completes with its answer or failure. */
    public PendingTask runTask(Executor executor, Callable<?> work, CancelToken token) {
        PendingTask task = new PendingTask();
        executor.execute(() -> {
            if (token.cancelled) {
                task.setException(new Status(1, "Operation cancelled"));
                return;
            }
            Object result;
            try {
                result = work.call();
            } catch (Exception e) {
                task.setException(e);
                return;
            }
            task.setResult(result);
        });
        return task;
    }

    /** Reads every code in the image; none gives an empty list. */
    public List<EntryWrapper> detect(InputImage image) {
        LuminanceSource source;
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
        } else {
            // YUV_420_888: the Y plane alone is the luminance.
            Image.Plane luma = image.mediaImage.getPlanes()[0];
            int stride = luma.getRowStride();
            ByteBuffer buffer = luma.getBuffer();
            buffer.rewind();
            byte[] data = new byte[stride * image.height];
            buffer.get(data, 0, Math.min(buffer.remaining(), data.length));
            source = new PlanarYUVLuminanceSource(data, stride, image.height, 0, 0, image.width, image.height, false);
        }
        // The options field is never read, so every format ZXing knows is tried, unlike ML Kit's
        // BarcodeScanner, which looks only for the formats its options name.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<EntryWrapper> codes = new ArrayList<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
            for (Result result : results) {
                // Each code carries only its decoded text, while ML Kit's Barcode also gives its
                // bounds, corner points and raw bytes.
                codes.add(new EntryWrapper(new ResultKey(1, new BarcodeValue(result.getText()))));
            }
        } catch (NotFoundException e) {
            // no code in this image
        }
        return codes;
    }
}
