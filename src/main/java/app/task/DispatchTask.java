/*
 * Carries a numeric kind with an owner and one payload so that small steps of GL surface setup,
 * preview requests, camera control, use-case state, observer delivery and web page callbacks can
 * be posted as one Runnable. The constructor for kind 2 stores its arguments in reverse order, so
 * the payload is the output and the owner is the reference; every other kind comes from the
 * generic constructor. run casts owner and payload according to kind, so a wrong pairing fails
 * only when the task runs. Any kind above 22 reaches the default branch, which delivers a held
 * value to an observer entry.
 */
package app.task;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.MutableLiveData;

import com.bmtlao.stock.MainActivity;

import common.FutureBuilder;
import common.Logger;
import common.TaskExecutors;

import control.CameraControlCore;
import control.CameraHandle;
import control.CameraRuntime;
import control.ResultListener;
import control.ResultListenerSet;
import control.TimestampWaiter;

import core.CameraStateObserver;
import core.ClientSession;
import core.FrameRequest;
import core.OutputSurfaceEvent;
import core.RequestHandler;

import device.DeviceInactivityManager;

import dispatch.OutputEventListener;

import dual.DualGlRenderer;
import dual.DualSurfaceProcessor;
import dual.DualSurfaceResultListener;

import executor.SequentialScheduler;

import fonts.TypefaceTarget;

import function.ValueConsumer;

import future.ResultCompleter;

import futures.FutureChains;

import gl.GlChecks;

import impl.CaptureCallbackBase;
import impl.ObserverEntry;
import impl.StateObservable;
import impl.StateSink;
import impl.StateValue;
import impl.TrackedSurface;
import impl.UseCaseState;
import impl.ValueHolder;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import layout.SurfaceProviderRelay;

import org.json.JSONObject;

import session.ConnectionBundle;

import app.web.JsBridge;

import view.CallbackRegistry;
import view.CameraPreviewLayout;
import view.RenderCallback;
import view.TextureViewBackend;

// Runs one of several deferred actions; kind selects which one and how owner and payload are read.
public final class DispatchTask implements Runnable {

  public final int kind;
  public final Object owner;
  public final Object payload;

  /**
   * The consumer is read from the reference when the task runs, not when it is built, so whichever
   * consumer is set at that time receives the event.
   */
  public DispatchTask(ProcessorOutput output, AtomicReference consumerRef) {
    this.kind = 2;
    this.payload = output;
    this.owner = consumerRef;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        GlSurfaceProcessor processor = (GlSurfaceProcessor) owner;
        ProcessorOutput request = (ProcessorOutput) payload;
        // The output hands back a surface and will report later events to a listener of kind 1 for
        // this processor. The surface is then added to the renderer and recorded against its
        // output, so the two stay paired for later lookup.
        final Surface surface = request.obtainSurface(processor.executor, new OutputEventListener(processor, 1, request));
        processor.renderer.addOutputSurface(surface);
        processor.outputs.put(request, surface);
        break;
      }
      case 1: {
        GlSurfaceProcessor processor = (GlSurfaceProcessor) owner;
        FrameRequest request = (FrameRequest) payload;
        // Counts inputs before the GL checks, so a failing check still leaves the count increased.
        processor.inputCount++;
        GlRenderer glRenderer = processor.renderer;
        // Both checks must pass before a texture is made: the renderer must be initialised and
        // this code must run on its GL thread.
        GlChecks.checkInitialized(glRenderer.initialized, true);
        GlChecks.checkGlThread(glRenderer.glThread);
        int textureId = glRenderer.textureId;
        SurfaceTexture texture = new SurfaceTexture(textureId);
        Size resolution = request.resolution;
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        // The default buffer size matches the request resolution, so the producer writes frames of
        // that exact size.
        texture.setDefaultBufferSize(width, height);
        final Surface imageSurface = new Surface(texture);
        SequentialScheduler executor = processor.executor;
        request.setStateListener(executor, new RequestStateListener(processor, 0, request));
        request.provideSurface(imageSurface, executor, new SurfaceResultListener(processor, request, texture, imageSurface));
        // New frames are reported to the processor itself on its handler's thread.
        texture.setOnFrameAvailableListener(processor, processor.handler);
        break;
      }
      case 2: {
        ProcessorOutput output = (ProcessorOutput) payload;
        AtomicReference consumerRef = (AtomicReference) owner;
        ((ValueConsumer) consumerRef.get()).accept(new OutputSurfaceEvent(output));
        break;
      }
      case 3: {
        DualSurfaceProcessor processor = (DualSurfaceProcessor) owner;
        FrameRequest frameRequest = (FrameRequest) payload;
        processor.inputCount++;
        DualGlRenderer dualRenderer = processor.renderer;
        boolean primary = frameRequest.primary;
        Size frameSize = frameRequest.resolution;
        GlChecks.checkInitialized(dualRenderer.initialized, true);
        GlChecks.checkGlThread(dualRenderer.glThread);
        // The primary request uses the primary texture, and any other request uses the secondary
        // one.
        int textureId = primary ? dualRenderer.primaryTextureId : dualRenderer.secondaryTextureId;
        SurfaceTexture streamTexture = new SurfaceTexture(textureId);
        streamTexture.setDefaultBufferSize(frameSize.getWidth(), frameSize.getHeight());
        Surface surface = new Surface(streamTexture);
        frameRequest.provideSurface(surface, processor.executor, new DualSurfaceResultListener(processor, streamTexture, surface));
        // Only the secondary texture gets a frame-available listener here, so new secondary frames
        // are what reach the processor through its handler.
        if (primary) {
          processor.primaryTexture = streamTexture;
        } else {
          processor.secondaryTexture = streamTexture;
          streamTexture.setOnFrameAvailableListener(processor, processor.handler);
        }
        break;
      }
      case 4: {
        DualSurfaceProcessor processor = (DualSurfaceProcessor) owner;
        ProcessorOutput output = (ProcessorOutput) payload;
        // Same as kind 0 for the dual-surface processor, with a listener of kind 2.
        final Surface surface = output.obtainSurface(processor.executor, new OutputEventListener(processor, 2, output));
        processor.renderer.addOutputSurface(surface);
        processor.outputs.put(output, surface);
        break;
      }
      case 5: {
        SurfaceProviderRelay provider = (SurfaceProviderRelay) owner;
        FrameRequest request = (FrameRequest) payload;
        CameraPreviewLayout previewView = (CameraPreviewLayout) provider.owner;
        // The request is forwarded to the preview layout's request sink without further handling.
        previewView.requestSink.submit(request);
        break;
      }

        case 6: {
          TextureViewBackend backend = (TextureViewBackend) owner;
          FrameRequest request = (FrameRequest) payload;
          FrameRequest current = backend.request;
          // Clears the stored request and result only when they belong to this same request
          // object, so a newer request that replaced it is kept.
          if ((current != null) && (current == request)) {
            backend.request = null;
            backend.result = null;
          }
          RenderCallback callback = backend.renderCallback;
          // The render callback is fired at most once and then dropped.
          if (callback != null) {
            callback.onComplete();
            backend.renderCallback = null;
          }
          break;
        }

        case 7: {
          TypefaceTarget typefaceTarget = (TypefaceTarget) owner;
          Typeface result = (Typeface) payload;
          typefaceTarget.onLoaded(result);
          break;
        }

        case 8: {
            MainActivity mainActivity = (MainActivity) owner;
            OnBackPressedCallback activityCallback = (OnBackPressedCallback) payload;
            mainActivity.backCallbackQueue.post(new androidx.activity.BackCallbackUpdate(activityCallback, mainActivity));
            break;
        }

        case 9: {
            CameraControlCore cameraControl = (CameraControlCore) owner;
            ResultCompleter completer = (ResultCompleter) payload;
            // updateSession returns a value that the waiter uses, and the waiter's outcome is
            // passed into the completer on the direct executor.
            long ms = cameraControl.updateSession();
            FutureChains.propagate(true, FutureBuilder.from(new TimestampWaiter(cameraControl, ms)), completer, TaskExecutors.direct());
            break;
        }

        case 10: {
          CameraControlCore cameraControl = (CameraControlCore) owner;
          CaptureCallbackBase listener = (CaptureCallbackBase) payload;
          CallbackRegistry registry = cameraControl.callbackRegistry;
          ((HashSet) registry.callbacks).remove(listener);
          ((ArrayMap) registry.executors).remove(listener);
          break;
        }

            case 11: {
                TotalCaptureResult result = (TotalCaptureResult) payload;
                HashSet<ResultListener> completedListeners = new HashSet<>();
                ResultListenerSet listenerSet = (ResultListenerSet) owner;
                HashSet<ResultListener> listeners = (HashSet<ResultListener>) listenerSet.listeners;
                // Each listener returning true is collected and removed after the loop, because
                // removing from the set while iterating it would throw
                // ConcurrentModificationException.
                for (ResultListener listener : listeners) {
                  if (listener.onCaptureResult(result)) {
                    completedListeners.add(listener);
                  }
                }
                if (!completedListeners.isEmpty()) {
                  listeners.removeAll(completedListeners);
                }
                break;
            }

              case 12: {
                  SurfaceTexture texture = (SurfaceTexture) payload;
                  Surface surface = (Surface) owner;
                  // The Surface is released before the SurfaceTexture it was built on.
                  surface.release();
                  texture.release();
                  break;
              }

              case 13: {
                  CameraRuntime runtime = (CameraRuntime) owner;
                  ResultCompleter completer = (ResultCompleter) payload;
                  CameraHandle handle = runtime.handle;
                  // With no camera handle the answer is false; otherwise it reports whether the
                  // handle's camera id is attached.
                  if (handle == null) {
                      completer.set(Boolean.FALSE);
                      break;
                  }
                  String cameraId = CameraRuntime.idOf(handle);
                  completer.set(runtime.attachments.isAttached(cameraId));
                  break;
              }

              case 14: {
                  CameraRuntime runtime = (CameraRuntime) owner;
                  String useCaseId = (String) payload;
                  runtime.log("Use case " + useCaseId + " INACTIVE", null);
                  LinkedHashMap caseLinkedHashMap = (LinkedHashMap) runtime.attachments.states;
                  // The use case loses its active flag, and its entry is removed only when it is
                  // no longer attached either. updateState runs in every case, even for an unknown
                  // id.
                  if (caseLinkedHashMap.containsKey(useCaseId)) {
                    UseCaseState useCaseState = (UseCaseState) caseLinkedHashMap.get(useCaseId);
                    useCaseState.active = false;
                    if (!useCaseState.attached) {
                      caseLinkedHashMap.remove(useCaseId);
                    }
                  }
                  runtime.updateState();
                  break;
              }

              case 15:
                ((StateSink) owner).post((StateValue) payload);
                break;

              case 16: {
                  DeviceInactivityManager deviceInactivityManager = (DeviceInactivityManager) owner;
                  StateObservable observable = (StateObservable) payload;
                  observable.bind(deviceInactivityManager);
                  break;
              }

              case 17: {
                  ClientSession firstSession = (ClientSession) owner;
                  ClientSession secondSession = (ClientSession) payload;
                  firstSession.close();
                  // The first session is always closed; the second is optional and skipped when
                  // null.
                  if (secondSession != null) {
                    secondSession.close();
                  }
                  break;
              }

              case 18: {
                  CameraStateObserver stateObserver = (CameraStateObserver) owner;
                  StateObservable observable = (StateObservable) payload;
                  observable.bind(stateObserver);
                  break;
              }

              case 19:
                  ((RequestHandler) owner).handle((FrameRequest) payload);
                  break;

              case 20: {
                  JsBridge bridge = (JsBridge) owner;
                  JSONObject message = (JSONObject) payload;
                  // The callback is guarded by an existence test in the page, so a missing
                  // function does nothing; the JSON object's text serves as a literal object
                  // argument.
                  bridge.activity.webView.evaluateJavascript("window.__bmtNativeCallback&&window.__bmtNativeCallback(" + message + ")", null);
                  break;
              }

              case 21: {
                  TrackedSurface trackedSurface = (TrackedSurface) owner;
                  String stackTrace = (String) payload;
                  try {
                    // Blocks until the surface's termination future finishes; on normal
                    // completion, the active counter goes down by one and the counts are logged.
                    trackedSurface.terminationFuture.get();
                    trackedSurface.printCounts(TrackedSurface.ACTIVE_COUNT.decrementAndGet(), TrackedSurface.TOTAL_COUNT.get(), "Surface terminated");
                  } catch (Exception e) {
                    Logger.error("DeferrableSurface", "Unexpected surface termination for " + trackedSurface + "\nStack Trace:\n" + stackTrace);
                    // On failure the creation stack is logged, and closed and useCount are read
                    // under the surface lock so that both values come from one consistent moment
                    // before the exception is thrown.
                    synchronized (trackedSurface.lock) {
                      Boolean closed = trackedSurface.closed;
                      int useCount = trackedSurface.useCount;
                      throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", trackedSurface, closed, Integer.valueOf(useCount)), e);
                    }
                  }
                  break;
              }

              case 22: {
                  ConnectionBundle connectionBundle = (ConnectionBundle) owner;
                  ObserverEntry observer = (ObserverEntry) payload;
                  ((MutableLiveData) connectionBundle.liveState).removeObserver(observer);
                  break;
              }

              default: {
                  ObserverEntry entry = (ObserverEntry) owner;
                  ValueHolder holder = (ValueHolder) payload;
                  // The value is delivered only while the entry is still active, so an entry that
                  // was turned off before this task ran receives nothing.
                  if (entry.active.get()) {
                    entry.target.onValue(holder.value);
                  }
                  break;
              }
    }
  }

  /**
   * Generic constructor; note that kind comes second here, between owner and payload.
   */
  public DispatchTask(Object owner, int kind, Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }
}
