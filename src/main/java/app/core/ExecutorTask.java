/*
 * Bundles a small integer kind with a target object into one Runnable, and run() branches on the
 * kind to cast the target and perform one action, such as draining a sequential queue, delivering
 * pending LiveData, stepping an auto-scroll, cancelling a future or clearing a slot. The caller
 * must pair each kind with a target of the matching type, since every branch casts without
 * checking. The two extra constructors fix the kind to 4 or 5 for their argument types.
 */
package app.core;

import services.AuthClient;
import services.ConnectionManager;
import services.ServiceConnection;
import services.ServiceHost;

import image.ImageFormatCode;

import inject.ProviderHolder;

import util.Logger;

import events.CallbackExecutor;

import status.StatusMessage;

import logging.LogSink;

import scroll.FlingRunnable;
import scroll.ScrollerState;

import work.Continuation;
import work.Worker;

import widget.ActionMenuPresenter;
import widget.ScrollableView;

import async.CancellableFuture;

import concurrent.CancelableCallback;
import concurrent.SequentialExecutorState;

import futures.Slot;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

public final class ExecutorTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 15 have their own cases and any other value falls
     * to the default, which clears a Slot.
     */
    public final int kind;
    /**
     * Cast to a different type per kind, so a target of the wrong type fails with
     * ClassCastException when run() executes.
     */
    public final Object target;

    public ExecutorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Runs queued tasks one by one; state 4 marks the worker as running, 1 as idle. */
    public void drainQueue() {
        // Queue and state checks happen while holding the queue's monitor, and tasks run outside
        // it so the lock is not held while a task executes.
        SequentialExecutorState state;
        boolean wasInterrupted = false;
        boolean hasSetRunning = false;
        while (true) {
            try {
                Runnable next;
                synchronized (((SequentialExecutorState) this.target).queue) {
                    // The running check happens once per drain: if another drain already set state
                    // 4, this one leaves without touching runCount, so two drains do not consume
                    // the queue together.
                    if (!hasSetRunning) {
                        state = (SequentialExecutorState) this.target;
                        if (state.runningState == 4) {
                            break;
                        }
                        state.runCount++;
                        state.runningState = 4;
                        hasSetRunning = true;
                    }
                    next = (Runnable) ((SequentialExecutorState) this.target).queue.poll();
                    // An empty queue flips the state back to idle inside the same lock, so the
                    // last poll and the switch to idle are atomic with respect to other holders of
                    // that lock.
                    if (next == null) {
                        ((SequentialExecutorState) this.target).runningState = 1;
                        break;
                    }
                }
                // Clears the thread's interrupt flag before each task so one task's interrupt does
                // not leak into the next, while remembering it for restoration when the drain
                // ends.
                wasInterrupted |= Thread.interrupted();
                try {
                    next.run();
                } catch (RuntimeException error) {
                    Logger.error("SequentialExecutor", "Exception while executing runnable " + next, error);
                }
            } catch (Throwable th) {
                // Restores any interrupt cleared earlier before the throwable propagates.
                if (wasInterrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Wraps the config with code 2 and hands it to the config's dispatcher viewed as a
                // CallbackExecutor.
                ExecutorConfig config = (ExecutorConfig) target;
                ((CallbackExecutor) config.fetcher).enqueue(new ImageFormatCode(2, config));
                return;
            case 1:
                ((ServiceConnection) target).processPending();
                return;
            case 2:
                // Reaches the ServiceConnection held inside the wrapper target and disconnects its
                // client with a reason naming the client's runtime class.
                LogSink sink = ((ServiceConnection) ((ImageFormatCode) target).target).client;
                sink.disconnect(sink.getClass().getName() + " disconnecting because it was signed out.");
                return;
            case 3:
                ((ConnectionManager) target).listener.onResult(new StatusMessage(4));
                return;
            case 4:
                throw null;
            case 5:
                Object pendingTarget = ((ImageFormatCode) target).target;
                return;
            case 6:
                ((androidx.fragment.app.DialogFragment) target).dismissListener.onDismiss(null);
                return;
            case 7:
                ((ConvertOptions) target).prepare();
                throw null;
            case 8:
                Object value;
                // Takes the pending value and resets it to NOT_SET under mDataLock, then calls
                // setValue outside the lock; after the reset a later post is treated as new, and
                // posts made before this run leave only the newest value.
                LiveData liveData = (LiveData) target;
                synchronized (liveData.mDataLock) {
                    value = liveData.mPendingData;
                    liveData.mPendingData = LiveData.NOT_SET;
                }
                liveData.setValue(value);
                return;
            case 9:
                FlingRunnable flingRunnable = (FlingRunnable) target;
                ScrollableView listView = flingRunnable.targetView;
                ScrollerState scroller = flingRunnable.scroller;
                if (flingRunnable.animating) {
                    float scrollDelta;
                    // A reset restarts timing at the current animation time with lastTime equal to
                    // startTime, so the first step's elapsed time is near zero; stopTime of -1
                    // means no stop has been requested.
                    if (flingRunnable.needsReset) {
                        flingRunnable.needsReset = false;
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.lastTime = scroller.startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Animation ends once a requested stop is older than rampDownDuration
                    // milliseconds, or when shouldAnimate() refuses; the runnable then stops
                    // re-posting itself.
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > (scroller.stopTime + ((long) scroller.rampDownDuration))) || !flingRunnable.shouldAnimate()) {
                        flingRunnable.animating = false;
                        return;
                    }
                    // The cancel event is sent once per request at the current uptime, and the event
                    // is recycled right after delivery.
                    if (flingRunnable.needsCancel) {
                        flingRunnable.needsCancel = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        listView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // A zero lastTime means start timing never ran, so no elapsed time can be
                    // measured.
                    if (scroller.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    float t = scroller.valueAt(currentTime);
                    long elapsedMs = currentTime - scroller.lastTime;
                    scroller.lastTime = currentTime;
                    // The factor -4t²+4t equals 4t(1−t): zero at t=0 and t=1, peak 1 at t=0.5; for
                    // t=0.5, 16 ms elapsed and velocity 2 this gives 32, and the int cast drops
                    // any fraction toward zero.
                    scrollDelta = (((-4.0f * t * t) + (4.0f * t)) * ((float) elapsedMs)) * scroller.velocity;
                    flingRunnable.listTarget.scrollListBy((int) scrollDelta);
                    // Re-posting on the next animation frame keeps the scroll stepping until one
                    // of the stop conditions above returns early.
                    listView.postOnAnimation(this);
                    return;
                }
                return;
            case 10:
                Continuation paginating = (Continuation) target;
                // Completion runs while holding the continuation's lock, so it is ordered with
                // other code that synchronizes on that lock.
                synchronized (paginating.lock) {
                    ((Worker) paginating.listener).complete();
                }
                return;
            case 11:
                ScrollableView scrollView = (ScrollableView) target;
                // Clears the stored hover runnable before refreshing drawable state, so the view
                // no longer references this task.
                scrollView.hoverRunnable = null;
                scrollView.drawableStateChanged();
                return;
            case 12:
                ActionMenuView menuView = ((Toolbar) target).mMenuView;
                // Shows the overflow menu only when both the menu view and its presenter exist;
                // otherwise it does nothing.
                if (menuView != null) {
                    ActionMenuPresenter presenter = menuView.mPresenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            case 13:
                ProviderHolder holder = (ProviderHolder) target;
                // getAndSet(null) lets only the caller that swaps out a non-null value remove the
                // callback, so removal happens once even if another canceller runs concurrently.
                if (((CancelableCallback) holder.callback).pending.getAndSet(null) != null) {
                    ((Handler) holder.handler).removeCallbacks((CancelableCallback) holder.callback);
                    return;
                }
                return;
            case 14:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutorState) target).queue) {
                        ((SequentialExecutorState) target).runningState = 1;
                        throw error;
                    }
                }
            case 15:
                ((CancellableFuture) target).cancel(true);
                return;
            default:
                // Clears both references so the slot no longer retains them.
                Slot slot = (Slot) target;
                slot.value = null;
                slot.key = null;
                return;
        }
    }

    public ExecutorTask(ServiceHost unused, AuthClient client) {
        kind = 4;
        target = client;
    }

    public ExecutorTask(ImageFormatCode imageFormatCode, int priority) {
        kind = 5;
        target = imageFormatCode;
    }
}
