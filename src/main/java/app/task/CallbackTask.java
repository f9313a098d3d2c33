/*
 * Packs a numeric kind and up to three objects into one Runnable, so that work for GL renderers,
 * surface views, focus metering, emoji font loading, update prompts, network probes and scanner
 * camera binding can be handed to an executor or UI thread. The typed constructors fix the kind
 * for renderer setup (0 and 3) and focus metering (8). Every other kind comes through the generic
 * constructor. run casts the three objects according to kind, so a kind that does not match the
 * argument types fails with ClassCastException only when the task runs, not when it is built. Any
 * kind above 13 falls to the default branch, which swaps observers.
 */
package app.task;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bmtlao.stock.MainActivity;

import common.EmojiFonts;
import common.EmojiLoadCallback;
import common.Logger;

import config.ConfigBuilder;

import control.CameraControlCore;
import control.EmptyCaptureCallback;
import control.FocusController;
import control.FocusResultListener;
import control.FocusTimeoutTask;
import control.ResultListenerSet;
import control.SensorCropSource;

import core.CameraChoice;
import core.CancelledOperationException;
import core.ClientSession;
import core.FrameAnalysis;
import core.FrameRequest;
import core.MeteringAction;
import core.PreviewCase;
import core.RenderConfig;

import dispatch.ProviderHolder;

import dual.DualSurfaceProcessor;

import emoji.EmojiLoader;

import executor.SequentialScheduler;

import future.ResultCompleter;

import futures.PendingResult;

import impl.AnalysisConfig;
import impl.CaptureCallbackBase;
import impl.FrozenOptions;
import impl.ObserverEntry;
import impl.OptionBundle;
import impl.OptionPriority;
import impl.PreviewConfigData;
import impl.UseCaseConfigs;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import monitor.ConnectionState;

import app.core.CloudServerSource;

import options.CameraOptions;

import org.json.JSONException;
import org.json.JSONObject;

import resolution.AspectPreference;
import resolution.ResolutionPreference;
import resolution.SizePreference;

import session.ConnectionBundle;
import session.SessionCallbackRelay;

import tracking.CancellableFuture;

import app.web.BarcodeAnalyzer;
import app.web.DownloadClickListener;
import app.web.JsBridge;
import app.web.ScanEvent;
import app.web.ScannerView;

import view.CallbackRegistry;
import view.RenderCallback;
import view.SurfaceHolderCallback;
import view.SurfaceViewBackend;

// Runs one of several deferred actions; kind selects which one and how owner, payload and extra are read.
public final class CallbackTask implements Runnable {

    /**
     * Selects the branch in run and so fixes the expected types of owner, payload and extra; it is
     * final, so a task never changes what it does.
     */
    public final int kind;
    /**
     * The object the action works on, such as a renderer, controller, activity or view; its type
     * depends on kind.
     */
    public final Object owner;
    /**
     * Main input of the action, such as a render configuration, a frame request, a metering action
     * or a string.
     */
    public final Object payload;
    /**
     * Secondary input, often the completer or callback that receives the outcome, or a second
     * runnable, executor or observer.
     */
    public final Object extra;

    /**
     * Generic constructor; the caller must pass objects whose types match the casts in the chosen
     * case, because no check happens here.
     */
    public CallbackTask(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Builds a kind 0 task that initialises the single-output GL renderer with the given
     * configuration and reports the outcome through the completer.
     */
    public CallbackTask(GlSurfaceProcessor owner, RenderConfig session, ResultCompleter callback) {
        this.kind = 0;
        this.owner = owner;
        this.payload = session;
        this.extra = callback;
    }

    /**
     * Builds a kind 3 task, the dual-surface counterpart of kind 0, with the same success and
     * failure reporting.
     */
    public CallbackTask(DualSurfaceProcessor owner, RenderConfig session, ResultCompleter outputCallback) {
        this.kind = 3;
        this.owner = owner;
        this.payload = session;
        this.extra = outputCallback;
    }

    /**
     * Builds a kind 8 task that starts focus and metering; the action is stored as payload and the
     * completer as extra.
     */
    public CallbackTask(FocusController controller, ResultCompleter callback, MeteringAction action) {
        this.kind = 8;
        this.owner = controller;
        this.extra = callback;
        this.payload = action;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                GlSurfaceProcessor processor = (GlSurfaceProcessor) owner;
                RenderConfig config = (RenderConfig) payload;
                ResultCompleter completer = (ResultCompleter) extra;
                try {
                    // Only a RuntimeException from init is routed to the completer; any other
                    // Throwable escapes run and leaves the completer unresolved.
                    processor.renderer.init(config);
                    // A null value marks success; callers waiting on this completer only learn
                    // that initialisation finished.
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                break;
            }
            case 1: {
                GlSurfaceProcessor processor = (GlSurfaceProcessor) owner;
                Runnable onRenderThread = (Runnable) payload;
                Runnable onFallbackThread = (Runnable) extra;
                // The running flag decides at run time which of the two runnables executes, so
                // exactly one of them runs per task.
                if (processor.running) {
                    onRenderThread.run();
                } else {
                    onFallbackThread.run();
                }
                break;
            }
            case 2: {
                ProviderHolder host = (ProviderHolder) owner;
                ProviderResult result = (ProviderResult) payload;
                Map.Entry providerEntry = (Map.Entry) extra;
                // Hands the result and its provider entry to the holder, which performs the
                // delivery itself.
                host.deliver(result, providerEntry);
                break;
            }
            case 3: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) owner;
                RenderConfig config = (RenderConfig) payload;
                ResultCompleter completer = (ResultCompleter) extra;
                try {
                    // Same contract as kind 0, but for the dual-surface renderer.
                    processor.renderer.init(config);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                break;
            }
            case 4: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) owner;
                Runnable onRenderThread = (Runnable) payload;
                Runnable onFallbackThread = (Runnable) extra;
                // Same choice as kind 1, but keyed on the dual-surface processor's running flag.
                if (processor.running) {
                    onRenderThread.run();
                } else {
                    onFallbackThread.run();
                }
                break;
            }
            case 5: {
                SurfaceViewBackend view = (SurfaceViewBackend) owner;
                FrameRequest request = (FrameRequest) payload;
                RenderCallback callback = (RenderCallback) extra;

                SurfaceHolderCallback surfaceCallback = view.callback;
                // Any earlier request on this callback is closed first, so a new one never
                // overlaps an old one.
                surfaceCallback.closeRequest();
                // When the surface is flagged as detached, the new request is declined and its
                // completer resolved with null instead of being stored. The flag is cleared, so
                // only one request is turned away per detach.
                if (surfaceCallback.detached) {
                    surfaceCallback.detached = false;
                    request.decline();
                    request.completer.set(null);
                } else {
                    surfaceCallback.request = request;
                    surfaceCallback.renderCallback = callback;
                    Size size = request.resolution;
                    surfaceCallback.targetSize = size;
                    // Resets the provided flag so that tryProvideSurface treats this request as
                    // still unserved.
                    surfaceCallback.surfaceProvided = false;
                    // If no matching surface can be handed over now, the holder is asked for a
                    // fixed size equal to the request resolution, for example 1280 by 720. Per the
                    // SurfaceHolder contract this triggers a surface change, which lets the
                    // request be served once the new surface exists.
                    if (!surfaceCallback.tryProvideSurface()) {
                        Logger.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceCallback.backend.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    }
                }
                break;
            }
            case 6: {
                EmojiLoader loader = (EmojiLoader) owner;
                EmojiLoadCallback loadCallback = (EmojiLoadCallback) payload;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                try {
                    androidx.emoji2.text.FontRequestConfig provider = EmojiFonts.find(loader.context);
                    // A missing provider is turned into an exception so that it takes the same
                    // failure path as any other error below.
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.FontRequestLoader fontLoader = provider.loader;

                    // The executor is assigned under the loader's lock object, so the assignment
                    // is serialised with other code that holds that lock.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = executor;
                    }

                    provider.loader.load(new androidx.emoji2.text.ExecutorShutdownCallback(loadCallback, executor));
                } catch (Throwable t) {
                    loadCallback.onFailed(t);
                    executor.shutdown();
                }
                break;
            }
            case 7: {
                CameraControlCore cameraControl = (CameraControlCore) owner;
                Executor executor = (Executor) payload;
                CaptureCallbackBase listener = (CaptureCallbackBase) extra;
                CallbackRegistry registry = cameraControl.callbackRegistry;
                ((HashSet) registry.callbacks).add(listener);
                ((ArrayMap) registry.executors).put(listener, executor);
                break;
            }
            case 8: {
                FocusController focusController = (FocusController) owner;
                ResultCompleter focusCallback = (ResultCompleter) extra;
                MeteringAction action = (MeteringAction) payload;
                // An inactive controller fails the request at once with a cancellation, and
                // nothing is scheduled or submitted.
                if (!focusController.active) {
                    focusCallback.setException(new CancelledOperationException("Camera is not active."));
                    break;
                }
                Rect cropSensorRegion = ((SensorCropSource) focusController.control.info.cropSource).cropRect();
                Rational effectiveAspectRatio;
                // The preview aspect ratio is preferred; without it the ratio comes from the crop
                // rectangle, so a 4000 by 3000 crop gives 4000/3000.
                if (focusController.previewAspectRatio != null) {
                    effectiveAspectRatio = focusController.previewAspectRatio;
                } else {
                    Rect fullCropRegion = ((SensorCropSource) focusController.control.info.cropSource).cropRect();
                    effectiveAspectRatio = new Rational(fullCropRegion.width(), fullCropRegion.height());
                }

                // A camera that does not report a maximum region count is treated as supporting
                // zero regions of that type, which leaves that list empty.
                Integer maxAfRegions = (Integer) focusController.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                List afRegions = focusController.toMeteringRegions(action.afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), effectiveAspectRatio, cropSensorRegion, 1);
                Integer maxAeRegions = (Integer) focusController.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List aeRegions = focusController.toMeteringRegions(action.aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), effectiveAspectRatio, cropSensorRegion, 2);
                Integer maxAwbRegions = (Integer) focusController.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List awbRegions = focusController.toMeteringRegions(action.awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), effectiveAspectRatio, cropSensorRegion, 4);

                // The request is rejected only when all three lists come back empty; for example,
                // AF points on a camera with no AF regions are still accepted if AE or AWB regions
                // remain.
                if (afRegions.isEmpty() && aeRegions.isEmpty() && awbRegions.isEmpty()) {
                    focusCallback.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    break;
                }

                CameraControlCore cameraControl = focusController.control;
                FocusResultListener previousListener = focusController.resultListener;

                ((HashSet) cameraControl.resultListeners.listeners).remove(previousListener);
                ResultCompleter completer = focusController.completer;

                // A still-pending earlier request is failed with a cancellation before the new
                // completer takes its place, so at most one caller waits at a time.
                if (completer != null) {
                    completer.setException(new CancelledOperationException("Cancelled by another startFocusAndMetering()"));
                    focusController.completer = null;
                }

                ((HashSet) focusController.control.resultListeners.listeners).remove(null);
                Future staleAutoCancel = focusController.autoCancelFuture;

                // Cancels, with interruption, any auto-cancel timer left from a previous run.
                if (staleAutoCancel != null) {
                    staleAutoCancel.cancel(true);
                    focusController.autoCancelFuture = null;
                }

                focusController.completer = focusCallback;
                // Converting into the shared empty array gives a zero-length array when a list is
                // empty; the length checks below depend on that.
                MeteringRectangle[] afMeteringRegionsArray = (MeteringRectangle[]) afRegions.toArray(FocusController.EMPTY_REGIONS);
                MeteringRectangle[] aeMeteringRegionsArray = (MeteringRectangle[]) aeRegions.toArray(FocusController.EMPTY_REGIONS);
                MeteringRectangle[] awbMeteringRegionsArray = (MeteringRectangle[]) awbRegions.toArray(FocusController.EMPTY_REGIONS);

                final SequentialScheduler scheduler = focusController.scheduler;
                final CameraControlCore control = focusController.control;
                final FocusResultListener focusFinishedListener = focusController.resultListener;

                ((HashSet) control.resultListeners.listeners).remove(focusFinishedListener);
                Future resetResultFuture = focusController.autoCancelFuture;
                if (resetResultFuture != null) {
                    resetResultFuture.cancel(true);
                    focusController.autoCancelFuture = null;
                }

                // The five-second timeout of a previous run is cancelled too, so only the timers
                // scheduled below stay live.
                Future resetFuture = focusController.timeoutFuture;
                if (resetFuture != null) {
                    resetFuture.cancel(true);
                    focusController.timeoutFuture = null;
                }

                // The region arrays are stored before the session is updated, so updateSession can
                // use them.
                focusController.afRegions = afMeteringRegionsArray;
                focusController.aeRegions = aeMeteringRegionsArray;
                focusController.awbRegions = awbMeteringRegionsArray;
                boolean cancelAfAeTrigger;
                long firstRunCaptureResultTimestamp;

                // With AF regions present, AF is marked pending and, while the controller is
                // active, a single repeating request sets the AF trigger to start autofocus. It
                // also asks for the supported AE mode at the highest required priority.
                if (afMeteringRegionsArray.length > 0) {
                    focusController.afPending = true;
                    focusController.afSkipped = false;

                    // updateSession returns a value that the result listener created below
                    // receives as its first timestamp.
                    firstRunCaptureResultTimestamp = control.updateSession();

                    if (focusController.active) {
                        ClientSession triggerAfSessionUpdate = new ClientSession();
                        triggerAfSessionUpdate.templateType = focusController.templateType;
                        triggerAfSessionUpdate.repeating = true;

                        OptionBundle optionBundle = OptionBundle.create();
                        optionBundle.put(CameraOptions.keyOf(CaptureRequest.CONTROL_AF_TRIGGER), CaptureRequest.CONTROL_AF_TRIGGER_START);
                        optionBundle.putWithPriority(CameraOptions.keyOf(CaptureRequest.CONTROL_AE_MODE), OptionPriority.HIGH_PRIORITY_REQUIRED, CameraControlCore.supportedAeMode(focusController.control.characteristics, CaptureRequest.CONTROL_AE_MODE_ON));

                        triggerAfSessionUpdate.addOptions(new CameraOptions(18, FrozenOptions.from(optionBundle)));
                        triggerAfSessionUpdate.addCallback(new EmptyCaptureCallback());

                        focusController.control.submitCaptureRequests(Collections.singletonList(triggerAfSessionUpdate.build()));
                    }
                } else {
                    // Without AF regions, AF is marked skipped so that completion does not wait
                    // for a focus lock; the session is still updated so the AE and AWB regions
                    // apply.
                    focusController.afPending = false;
                    focusController.afSkipped = true;

                    firstRunCaptureResultTimestamp = control.updateSession();
                }

                focusController.focusState = 0;
                // Set when supportedAfMode returns CONTROL_AF_MODE_AUTO unchanged when asked for it;
                // the flag is passed on to the new result listener.
                cancelAfAeTrigger = control.supportedAfMode(CaptureRequest.CONTROL_AF_MODE_AUTO) == CaptureRequest.CONTROL_AF_MODE_AUTO;

                focusController.resultListener = new FocusResultListener(focusController, cancelAfAeTrigger, firstRunCaptureResultTimestamp);
                control.addResultListener(focusController.resultListener);
                // Each run gets the next sequence number, and both timers carry it; if sequenceId
                // was 4, both timers of this run are tagged 5.
                final long tag = focusController.sequenceId + 1L;
                focusController.sequenceId = tag;

                FocusTimeoutTask timeoutResetTask = new FocusTimeoutTask(focusController, tag, 0);
                long durationMillis = 5000L;
                // The timeout is always scheduled at 5000 milliseconds, while the auto-cancel
                // timer is scheduled only when the action asks for a positive delay; zero or a
                // negative value means no auto-cancel.
                focusController.timeoutFuture = scheduler.schedule(timeoutResetTask, durationMillis, TimeUnit.MILLISECONDS);
                long autoCancelMillis = action.autoCancelMillis;
                if (autoCancelMillis > 0L) {
                    focusController.autoCancelFuture = scheduler.schedule(new FocusTimeoutTask(focusController, tag, 1), autoCancelMillis, TimeUnit.MILLISECONDS);
                }
                break;
            }
            case 9: {
                SessionCallbackRelay relay = (SessionCallbackRelay) owner;
                CameraCaptureSession captureSession = (CameraCaptureSession) payload;
                Surface sessionSurface = (Surface) extra;
                // Forwards the prepared-surface notice unchanged to the relay's wrapped callback.
                relay.callback.onSurfacePrepared(captureSession, sessionSurface);
                break;
            }
            case 10: {
                ConnectionState connectionState = (ConnectionState) owner;
                ResultListenerSet listener = (ResultListenerSet) payload;
                CancellableFuture cancellableFuture = (CancellableFuture) extra;
                Log.d("RequestMonitor", "RequestListener " + listener + " done " + connectionState);
                ((List) connectionState.pending).remove(cancellableFuture);
                break;
            }
            case 11: {
                MainActivity activity = (MainActivity) owner;
                String version = (String) payload;
                String url = (String) extra;

                // Stops here when the activity is finishing, so no dialog is built for a window
                // that is going away.
                if (activity.isFinishing()) return;

                new AlertDialog.Builder(activity)
                        .setTitle("\u0ea1\u0eb5\u0ec1\u0ead\u0eb1\u0e9a\u0ec0\u0ea7\u0eb5\u0e8a\u0eb1\u0e99\u0ec3\u0edd\u0ec8")
                        .setMessage("Northwind Inventory " + version
                                + " \u0e9e\u0ec9\u0ead\u0ea1\u0ec3\u0eab\u0ec9\u0e95\u0eb4\u0e94\u0e95\u0eb1\u0ec9\u0e87 (\u0ec0\u0e84\u0eb7\u0ec8\u0ead\u0e87\u0e99\u0eb5\u0ec9\u0ec0\u0e9b\u0eb1\u0e99 1.0.1).")
                        .setPositiveButton("\u0e94\u0eb2\u0ea7\u0ec2\u0eab\u0ebc\u0e94", new DownloadClickListener(activity, url))
                        .setNegativeButton("\u0e9e\u0eb2\u0e8d\u0eab\u0ebc\u0eb1\u0e87", null)
                        .show();
                break;
            }
            case 12: {
                final JsBridge bridge = (JsBridge) owner;
                String url = (String) payload;
                String callbackId = (String) extra;
                // The probe runs on the thread that runs this task, which blocks until it returns;
                // the result is then posted to the UI thread.
                final ScanEvent ping = CloudServerSource.pingServer(4000, url);

                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("id", callbackId)
                            .put("type", "test")
                            .put("ok", ping.success)
                            .put("ms", ping.timestamp)
                            .put("error", ping.value != null ? ping.value : "");
                } catch (JSONException ignored) {
                }

                // JavaScript must run on the UI thread, so the object is sent through DispatchTask
                // kind 20 with runOnUiThread.
                bridge.activity.runOnUiThread(new DispatchTask(bridge, 20, resultJson));
                break;
            }
            case 13: {
                ScannerView scannerView = (ScannerView) owner;
                PendingResult cameraProviderFuture = (PendingResult) payload;
                androidx.activity.ComponentActivity lifecycleOwner = (androidx.activity.ComponentActivity) extra;

                try {
                    // get blocks until the provider future finishes; the provider is stored on the
                    // view before the active check, so it is kept even when binding is skipped.
                    androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = scannerView.cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) cameraProviderFuture.get();
                    // A view that became inactive while waiting returns from run without binding
                    // any camera.
                    if (!scannerView.scanning) return;

                    cameraProvider.unbindAll();

                    ConfigBuilder previewBuilder = new ConfigBuilder(6);
                    PreviewConfigData previewConfig = new PreviewConfigData(FrozenOptions.from(previewBuilder.options));
                    UseCaseConfigs.validate(previewConfig);
                    final PreviewCase preview = new PreviewCase(previewConfig);
                    preview.providerExecutor = PreviewCase.DEFAULT_EXECUTOR;
                    preview.setSurfaceProvider(scannerView.previewView.getSurfaceProvider());

                    OptionBundle qrCodeAnalysisBuilder = new ConfigBuilder(4).options;
                    // Analysis frames are requested near 1280 by 720, with the default aspect
                    // preference.
                    ResolutionPreference resolutionSelector = new ResolutionPreference(AspectPreference.DEFAULT,
                            new SizePreference(new Size(1280, 720)));

                    qrCodeAnalysisBuilder.put(UseCaseConfigs.RESOLUTION_OPTION, resolutionSelector);
                    qrCodeAnalysisBuilder.put(AnalysisConfig.MODE_OPTION, Integer.valueOf(0));

                    AnalysisConfig analysisConfig = new AnalysisConfig(FrozenOptions.from(qrCodeAnalysisBuilder));
                    UseCaseConfigs.validate(analysisConfig);
                    FrameAnalysis imageAnalysis = new FrameAnalysis(analysisConfig);
                    // Frames are analysed on the view's own executor by a barcode analyzer that is
                    // tied to this view.
                    imageAnalysis.setAnalyzer(scannerView.executor, new BarcodeAnalyzer(scannerView));

                    // Preview and analysis are bound together on the primary camera under the
                    // given lifecycle owner; the result is stored for later use.
                    scannerView.camera = scannerView.cameraProvider.bindToLifecycle(lifecycleOwner, CameraChoice.PRIMARY, preview, imageAnalysis);
                } catch (Exception e) {
                    scannerView.statusText.setText("\u0ec0\u0e9b\u0eb5\u0e94\u0e81\u0ec9\u0ead\u0e87\u0e9a\u0ecd\u0ec8\u0ec4\u0e94\u0ec9: " + e.getMessage());
                }
                break;
            }
            default: {
                ConnectionBundle bundle = (ConnectionBundle) owner;
                ObserverEntry oldObserver = (ObserverEntry) payload;
                ObserverEntry newObserver = (ObserverEntry) extra;
                LiveData liveData = (MutableLiveData) bundle.liveState;
                // The previous entry is removed only when one exists, and always before the new
                // entry is observed.
                if (oldObserver != null) {
                    liveData.removeObserver(oldObserver);
                }
                liveData.observeForever(newObserver);
                break;
            }
        }
    }
}
