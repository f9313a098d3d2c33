/*
 * Handles clicks on the scanner's controls: action 0 toggles the torch and any other action closes
 * the scanner.
 */
package app.web;

import android.view.View;

import androidx.camera.lifecycle.LifecycleCamera;

/** Click handler for the torch button (action 0) and the close button (any other action). */
public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final ScannerView view;

    public ControlClickListener(ScannerView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                LifecycleCamera camera = view.camera;
                // The torch toggles only when a camera is bound and has a flash unit. The button
                // label then shows the new state.
                if (camera != null && camera.adapter.cameraInfo.details.hasFlashUnit()) {
                    view.torchOn = !view.torchOn;
                    view.camera.adapter.cameraControl.enableTorch(view.torchOn);
                    view.torchButton.setText(view.torchOn ? "ປິດໄຟ" : "ໄຟ");
                }
                break;
            }
            default:
                // Any action other than 0 stops the view.
                view.stop();
                break;
        }
    }
}
