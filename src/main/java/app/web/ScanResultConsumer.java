/*
 * Acts on the camera-permission answer for a scan request coming from the page. A denial reports
 * closed to the page for that request id and stops. A grant primes the shared ScannerView for a
 * fresh scan and lazily builds the barcode scanner and tone generator, which the view keeps across
 * scans. It then starts or reuses the shared camera-provider initialisation. When that future
 * completes, a CallbackTask runs on the main executor with the view, the future and the activity.
 */
package app.web;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;
import android.widget.Toast;

import app.task.CallbackTask;
import app.task.InitResolver;
import app.task.ProviderMapper;

import async.AsyncResult;

import camera.CameraInitializer;

import com.bmtlao.stock.MainActivity;
import com.google.mlkit.vision.barcode.internal.zzh;

import executor.DirectExecutor;

import function.FunctionAdapter;

import futures.FutureChain;
import futures.FutureUtils;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

import mlcommon.ComponentContext;

import mloptions.ScanOptions;

import mlscan.ModuleCheck;
import mlscan.ScannerEngine;
import mlscan.ScannerFactory;

import shared.ContextUtil;
import shared.DirectExecutors;
import shared.EventLogger;
import shared.EventLoggers;
import shared.FutureAdapter;

/** Handles the camera-permission answer for a scan request. On denial it
 *  reports "closed" for the request and asks for the permission in a
 *  Toast; on grant it resets and shows the scanner overlay, creates the
 *  barcode scanner and the beep tone on first use, and binds the camera
 *  once the camera provider is ready.
 */
public final class ScanResultConsumer implements Consumer<Boolean> {
    public final MainActivity activity;
    public final String requestId;
    public final boolean multiScan;

    public ScanResultConsumer(MainActivity activity, String requestId, boolean multiScan) {
        this.activity = activity;
        this.requestId = requestId;
        this.multiScan = multiScan;
    }

    @Override
    public final void accept(Boolean result) {
        if (!result) {
            // pendingRequestId is set only for the duration of the callback and then cleared, so
            // after a denial no request stays pending.
            activity.pendingRequestId = requestId;
            activity.sendNativeCallback("closed", null);
            activity.pendingRequestId = null;
            Toast.makeText(activity,
                    "\u0e95\u0ec9\u0ead\u0e87\u0ead\u0eb0\u0e99\u0eb8\u0e8d\u0eb2\u0e94\u0ec3\u0eab\u0ec9\u0ec3\u0e8a\u0ec9\u0e81\u0ec9\u0ead\u0e87\u0e81\u0ec8\u0ead\u0e99",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // On grant the id stays set for the whole scan. The view's counter, last result and flash
        // state are reset so nothing carries over from a previous scan.
        activity.pendingRequestId = requestId;
        ScannerView sv = activity.scannerOverlay;
        sv.continuous = multiScan;
        sv.scanning = true;
        sv.scanCount = 0;
        sv.lastCode = null;
        sv.torchOn = false;
        sv.torchButton.setText("\u0ec4\u0e9f");
        sv.statusText.setText(multiScan
                ? "\u0eaa\u0eb0\u0ec1\u0e81\u0e99\u0e95\u0ecd\u0ec8\u0ec0\u0e99\u0eb7\u0ec8\u0ead\u0e87 \u2014 \u0eab\u0eb1\u0e99\u0e81\u0ec9\u0ead\u0e87\u0ec3\u0eaa\u0ec8\u0e9a\u0eb2\u0ec2\u0e84\u0e94"
                : "\u0eab\u0eb1\u0e99\u0e81\u0ec9\u0ead\u0e87\u0ec3\u0eaa\u0ec8\u0e9a\u0eb2\u0ec2\u0e84\u0e94");
        sv.setVisibility(View.VISIBLE);
        // The scanner is built once and kept on the view, so later scans reuse it. The logger's
        // module name depends on whether the bundled model is in use.
        if (sv.scanner == null) {
            ScannerFactory factory = (ScannerFactory) ComponentContext.getInstance().get(ScannerFactory.class);
            ScanOptions options = zzh.DEFAULT_OPTIONS;
            ScannerEngine engine = (ScannerEngine) factory.engines.get(options);
            Executor executor = (Executor) factory.executors.provider.get();
            EventLogger logger = EventLoggers.forModule(!ModuleCheck.usesBundledModel()
                    ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
            sv.scanner = new zzh(engine, executor, logger);
        }
        // A failure here leaves toneGenerator null, so the next scan tries again while the current
        // scan still runs.
        if (sv.toneGenerator == null) {
            try {
                sv.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                // no beep without a tone generator
            }
        }
        Context context = sv.getContext();
        androidx.camera.lifecycle.ProcessCameraProvider provider = androidx.camera.lifecycle.ProcessCameraProvider.INSTANCE;
        AsyncResult init;
        // Start the shared camera initialisation once, under its lock
        synchronized (provider.lock) {
            init = provider.initFuture;
            // Checking and setting under the lock means concurrent callers share one
            // initialisation future instead of each starting their own.
            if (init == null) {
                CameraInitializer initializer = new CameraInitializer(context);
                init = FutureAdapter.getFuture(new InitResolver(provider, 5, initializer));
                provider.initFuture = init;
            }
        }
        androidx.camera.lifecycle.ProviderConfigurer configure = new androidx.camera.lifecycle.ProviderConfigurer(0, context);
        ProviderMapper mapper = new ProviderMapper(4, configure);
        DirectExecutor direct = DirectExecutors.get();
        // The mapping runs on a direct executor, on whichever thread completes init. Only the
        // listener is dispatched to the main executor of the view's context.
        FutureChain ready = FutureUtils.transform(init, new FunctionAdapter(27, mapper), direct);
        ready.addListener(new CallbackTask(sv, ready, activity, 13), ContextUtil.mainExecutor(sv.getContext()));
    }
}
