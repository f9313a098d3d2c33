/*
 * Turns each camera frame into an InputImage, logs throttled frame metadata, and submits the image
 * to the detector held by ScannerView. The detection task feeds a ResultKey continuation that
 * completes a result task. That task hands the code list to onResult on the view's main executor,
 * and a second listener on it closes the frame. onResult drops rapid repeats, gives sound and
 * vibration feedback, shows the code and forwards it to the activity. It reads and writes
 * ScannerView's scanning, lastCode, lastScanTime and scanCount, which both methods share.
 */
package app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;

import app.core.ConvertOptions;

import app.dispatch.EventType;
import app.dispatch.ImageFormat;
import app.dispatch.ImageSource;
import app.dispatch.Logger;
import app.dispatch.Options;
import app.dispatch.OptionsHolder;
import app.dispatch.Request;

import background.Executors2;

import barcode.EntryWrapper;

import barcodeimpl.ResultKey;

import builders.RequestBuilder;

import callbacks.ProxyCloser;

import cameracore.FrameAnalyzer;
import cameracore.ImageProxy;

import checks.Check;
import checks.VersionLookup;

import com.google.mlkit.vision.barcode.internal.zzh;

import detection.Duration;
import detection.ProcessTask;

import errors.Status;

import executor.ScheduledExecutor;

import holders.ProviderHolder;

import logtask.RunTask;

import registry.Resolver;

import shared.BarcodeData;
import shared.BarcodeValue;
import shared.MainExecutor;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.ResultCallback;
import tasks.TaskDefaults;

import vision.InputImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Analyzer that feeds camera frames to the barcode detector and handles the detected codes. */
public final class BarcodeAnalyzer implements FrameAnalyzer, ResultCallback {
    public final ScannerView view;

    public BarcodeAnalyzer(ScannerView view) { this.view = view; }

    @Override
    public void analyze(ImageProxy imageProxy) {
        ScannerView v = view;
        Image mediaImage = imageProxy.source.getImage();
        // Frames with no image, or that arrive after scanning stopped, are closed here because
        // none of the later steps, including the close listener, will run for them.
        if (mediaImage == null || !v.scanning) {
            imageProxy.close();
            return;
        }
        int rotation = imageProxy.info.getRotationDegrees();
        // Start of the creation duration measured further down, which covers decoding, rotation
        // and the logger lookup.
        long creationStartMs = SystemClock.elapsedRealtime();
        InputImage.checkRotation(rotation);
        Check.checkArgument("Only JPEG and YUV_420_888 are supported now",
                mediaImage.getFormat() == android.graphics.ImageFormat.JPEG
                        || mediaImage.getFormat() == android.graphics.ImageFormat.YUV_420_888);
        Image.Plane[] planes = mediaImage.getPlanes();
        InputImage image;
        int origSzBytes;
        // JPEG path: copies the single plane, decodes it to a Bitmap and rotates it upright, so a
        // 640x480 frame with rotation 90 becomes a 480x640 bitmap; origSzBytes is the compressed
        // size.
        if (mediaImage.getFormat() == android.graphics.ImageFormat.JPEG) {
            origSzBytes = mediaImage.getPlanes()[0].getBuffer().limit();
            Check.checkArgument("Only JPEG is supported now", mediaImage.getFormat() == android.graphics.ImageFormat.JPEG);
            Image.Plane[] jpegPlanes = mediaImage.getPlanes();
            if (jpegPlanes == null || jpegPlanes.length != 1) {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
            // Rewinding first makes remaining() span the whole buffer even if its position was
            // advanced earlier.
            ByteBuffer jpegBuf = jpegPlanes[0].getBuffer();
            ((Buffer) jpegBuf).rewind();
            int jpegSize = jpegBuf.remaining();
            byte[] jpegBytes = new byte[jpegSize];
            jpegBuf.get(jpegBytes);
            // If the bytes do not decode, decoded is null and the next line throws.
            Bitmap decoded = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegSize);
            int bitmapWidth = decoded.getWidth();
            int bitmapHeight = decoded.getHeight();
            Bitmap rotated;
            if (rotation == 0) {
                rotated = Bitmap.createBitmap(decoded, 0, 0, bitmapWidth, bitmapHeight);
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                rotated = Bitmap.createBitmap(decoded, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            }
            image = new InputImage(rotated);
        } else {
            // YUV path: each plane is rewound so it is read from the start, and the InputImage
            // wraps the live media Image rather than a copy.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            int imageWidth = mediaImage.getWidth();
            int imageHeight = mediaImage.getHeight();
            image = new InputImage(mediaImage, imageWidth, imageHeight, rotation);
            // Estimated byte size of a YUV 4:2:0 frame.
            origSzBytes = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
        }
        int mediaFormat = mediaImage.getFormat();
        int mediaHeight = mediaImage.getHeight();
        int mediaWidth = mediaImage.getWidth();
        Logger logger;
        // The Logger comes from a shared resolver that is created lazily under the OptionsHolder
        // lock, so concurrent frames create only one instance.
        synchronized (OptionsHolder.class) {
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(missing.toString());
                throw new IllegalStateException(message);
            }
            Options options = new Options();
            synchronized (OptionsHolder.class) {
                if (OptionsHolder.resolver == null) {
                    OptionsHolder.resolver = new Resolver(2);
                }
                logger = (Logger) OptionsHolder.resolver.get(options);
            }
        }
        long creationDurationMs = SystemClock.elapsedRealtime() - creationStartMs;

        // Logs image construction metadata at most once every 30 seconds per event type.
        EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;
        PendingTask versionTask = logger.versionTask;
        long nowMs = SystemClock.elapsedRealtime();
        HashMap lastLogTimes = logger.lastLogTimes;
        // Logs on the first event, or when more than 30000 ms have passed: with a last log at
        // 10000 and now at 35000 the gap of 25000 is skipped, while at 40001 it logs. The
        // timestamp is stored before the request is built.
        if (lastLogTimes.get(eventType) == null
                || nowMs - (Long) lastLogTimes.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
            lastLogTimes.put(eventType, nowMs);
            RequestBuilder requestBuilder = new RequestBuilder();
            // Maps the media format to the logged enum: -1 gives BITMAP and 35 gives YUV_420_888,
            // while 256 (JPEG) matches no branch and is logged as UNKNOWN_FORMAT.
            requestBuilder.format = mediaFormat != -1
                    ? mediaFormat != android.graphics.ImageFormat.YUV_420_888
                    ? mediaFormat != android.graphics.ImageFormat.YV12 ? mediaFormat != android.graphics.ImageFormat.NV16
                    ? mediaFormat != android.graphics.ImageFormat.NV21 ? ImageFormat.UNKNOWN_FORMAT : ImageFormat.NV21 : ImageFormat.NV16
                    : ImageFormat.YV12 : ImageFormat.YUV_420_888 : ImageFormat.BITMAP;
            requestBuilder.source = ImageSource.ANDROID_MEDIA_IMAGE;
            // Masking clears the sign bit so that logged values are never negative, for example -1
            // & 0x7fffffff = 2147483647.
            requestBuilder.byteSize = origSzBytes & 0x7fffffff;
            requestBuilder.height = mediaHeight & 0x7fffffff;
            requestBuilder.width = mediaWidth & 0x7fffffff;
            requestBuilder.durationMs = 0x7fffffffffffffffL & creationDurationMs;
            requestBuilder.rotation = rotation & 0x7fffffff;
            Request request = new Request(requestBuilder);

            ProviderHolder providerHolder = new ProviderHolder(12);
            providerHolder.request = request;
            ConvertOptions convertOptions = new ConvertOptions(providerHolder);
            // Uses the version from versionTask once it has succeeded, and otherwise looks it up
            // by library name on this thread.
            String version = versionTask.isSuccessful()
                    ? (String) versionTask.getResult()
                    : VersionLookup.INSTANCE.versionOf(logger.libraryName);
            // The log request is sent on a background executor so that analyze is not held up by
            // it.
            Executors2.INSTANCE.execute(new RunTask(logger, convertOptions, version));
        }

        zzh scanner = v.scanner;
        PendingTask task;
        // Under the scanner's lock there are three outcomes: a closed detector gives a failed task
        // with status 14, an image of at least 32x32 is processed, and anything smaller gives a
        // failed task with status 3, so a 31x640 image is rejected.
        synchronized (scanner) {
            if (scanner.closed.get()) {
                Status closedError = new Status(14, "This detector is already closed!");
                task = new PendingTask();
                task.setException(closedError);
            } else if (image.width >= 32 && image.height >= 32) {
                task = scanner.engine.runTask(scanner.executor, new ProcessTask(scanner, image), scanner.cancelSource.token);
            } else {
                Status sizeError = new Status(3, "InputImage width and height should be at least 32!");
                task = new PendingTask();
                task.setException(sizeError);
            }
        }
        int inputWidth = image.width;
        int inputHeight = image.height;
        // The continuation gets the input dimensions. flushIfComplete follows each listener add,
        // so the already failed tasks built above still reach their listeners.
        ResultKey continuation = new ResultKey(scanner, inputWidth, inputHeight);
        ScheduledExecutor directExecutor = TaskDefaults.DIRECT;
        PendingTask resultTask = new PendingTask();
        CompletionListener continuationListener = new CompletionListener(directExecutor, continuation, resultTask);
        task.listeners.add(continuationListener);
        task.flushIfComplete();
        // A fresh BarcodeAnalyzer receives the success result on the executor from
        // MainExecutor.get, because onResult changes views.
        resultTask.addOnSuccessListener(MainExecutor.get(v.getContext()), new BarcodeAnalyzer(v));
        // The frame stays open until the result task completes, because on the YUV path the
        // InputImage wraps the live media Image.
        ProxyCloser closer = new ProxyCloser(12, imageProxy);
        CompletionListener closeListener = new CompletionListener(directExecutor, closer);
        resultTask.listeners.add(closeListener);
        resultTask.flushIfComplete();
    }

    @Override
    public void onResult(Object result) {
        // The result is a list of EntryWrapper items.
        List codes = (List) result;
        ScannerView v = view;
        String code = firstRawValue(codes);
        // Nothing happens when no code has a non-blank value or when scanning has stopped.
        if (code == null || !v.scanning) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastScanTime is updated even for repeats, so a code held in view keeps extending the
        // window: the same code at 0, 1000 and 2000 ms is reported once, because each gap is under
        // 1200.
        boolean sameAsLast = code.equals(v.lastCode) && (now - v.lastScanTime) < 1200;
        v.lastScanTime = now;
        if (sameAsLast) {
            return; // ignore rapid repeats of the same code
        }
        v.lastCode = code;
        v.scanCount++;
        // A 120 ms beep plays only when a tone generator exists.
        if (v.toneGenerator != null) v.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 120);
        Vibrator vib = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            // API 26 and later vibrate with Duration.pattern(); older versions use a fixed 40 ms.
            if (Build.VERSION.SDK_INT >= 26) {
                vib.vibrate(Duration.pattern());
            } else {
                vib.vibrate(40L);
            }
        }
        // Continuous mode adds the running count, for example "✓ 123   (3)".
        v.statusText.setText(v.continuous ? "✓ " + code + "   (" + v.scanCount + ")" : "✓ " + code);
        v.host.activity.sendNativeCallback("code", code);
        // In single-shot mode the first accepted code ends the scan, and stop reports "closed".
        if (!v.continuous) v.stop();
    }

    /** Returns the first non-blank value among the detected codes, trimmed, or null. */
    private static String firstRawValue(List codes) {
        // Items are checked in list order and the first non-blank value wins; an empty list gives
        // null.
        for (Object item : codes) {
            ResultKey key = ((EntryWrapper) item).key;
            String candidate;
            // Kind 2 holds a BarcodeData, and every other kind is read as a BarcodeValue.
            switch (key.kind) {
                case 2:
                    candidate = ((BarcodeData) key.value).rawValue;
                    break;
                default:
                    candidate = ((BarcodeValue) key.value).rawValue;
                    break;
            }
            // Values that are only whitespace are skipped, and " AB1 " is returned as "AB1".
            if (candidate != null && !candidate.trim().isEmpty()) {
                return candidate.trim();
            }
        }
        return null;
    }
}
