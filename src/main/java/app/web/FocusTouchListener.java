/*
 * When a finger lifts, the touch point is mapped through the preview metering factory's matrix
 * into metering coordinates, and the camera control starts focus and metering at that point.
 */
package app.web;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.lifecycle.LifecycleCamera;

import preview.PreviewMeteringFactory;
import preview.PreviewView;

import cameracore.MeteringAction;
import cameracore.MeteringFactory;
import cameracore.MeteringInput;

import cameraimpl.MeteringControl;

/**
 * Tap-to-focus on the preview. Maps the tap point to a metering point via the
 * preview's metering point factory and starts focus and metering there.
 */
public final class FocusTouchListener implements View.OnTouchListener {
    public final ScannerView view;

    public FocusTouchListener(ScannerView view) { this.view = view; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so a drag focuses once, where the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final LifecycleCamera camera = view.camera;
            // With no bound camera, a tap does nothing.
            if (camera != null) {
                final MeteringControl control = camera.adapter.cameraControl;
                PreviewView previewView = view.previewView;
                MeteringFactory factory = previewView.getMeteringPointFactory();
                float viewX = event.getX();
                float viewY = event.getY();

                // The cast assumes that the preview's factory is a PreviewMeteringFactory.
                PreviewMeteringFactory pointFactory = (PreviewMeteringFactory) factory;
                float[] point = new float[]{viewX, viewY};
                PointF pointF = null;
                // The matrix is read under the factory's lock. If it is null, DEFAULT_POINT is
                // used instead of a mapped point.
                synchronized (pointFactory) {
                    Matrix matrix = pointFactory.matrix;
                    if (matrix != null) {
                        matrix.mapPoints(point);
                        pointF = new PointF(point[0], point[1]);
                    }
                }
                if (pointF == null) {
                    pointF = PreviewMeteringFactory.DEFAULT_POINT;
                }

                float meteringX = pointF.x;
                float meteringY = pointF.y;
                // The factory's aspect ratio travels with the point in the metering input.
                Rational aspectRatio = factory.aspectRatio;
                final MeteringInput meteringInput = new MeteringInput();

                meteringInput.x = meteringX;
                meteringInput.y = meteringY;
                meteringInput.aspectRatio = aspectRatio;
                final MeteringAction meteringAction = new MeteringAction(meteringInput);
                control.startFocusAndMetering(new MeteringAction(meteringAction));
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the view receiving the
        // gesture so that ACTION_UP arrives.
        return true;
    }
}
