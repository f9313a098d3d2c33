/*
 * Builds the scanner screen: the camera preview with a centred guide line, then a row with status
 * text, a torch button and a close button. It holds the state shared with the analyzer and the
 * click and touch listeners. The constructor leaves scanner, cameraProvider and camera null, so
 * stop and the listeners check camera and cameraProvider before use. stop is the one shutdown
 * path, used by the close button and by single-shot scans.
 */
package app.web;

import android.graphics.drawable.GradientDrawable;
import android.media.ToneGenerator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.lifecycle.LifecycleCamera;

import com.bmtlao.stock.MainActivity;
import com.google.mlkit.vision.barcode.internal.zzh;

import preview.ImplementationMode;
import preview.PreviewView;
import preview.ScaleType;

import app.web.JsBridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Live barcode scanner view: a CameraX preview with a guide line, a status text,
 * a torch button and a close button.
 */
public final class ScannerView extends LinearLayout {

    public final PreviewView previewView;
    public final TextView statusText;
    public final Button torchButton;

    public zzh scanner;
    public androidx.camera.lifecycle.ProcessCameraProvider cameraProvider;
    public LifecycleCamera camera;
    /**
     * When false, analyze closes incoming frames and onResult ignores codes. stop clears it.
     */
    public boolean scanning;
    public boolean torchOn;
    public boolean continuous;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final JsBridge host;
    /**
     * lastCode and lastScanTime drive the 1200 ms repeat filter in onResult.
     */
    public String lastCode;
    public long lastScanTime;
    /**
     * Shown next to the code in continuous mode.
     */
    public int scanCount;
    /**
     * May stay null, in which case onResult skips the beep.
     */
    public ToneGenerator toneGenerator;

    public ScannerView(MainActivity activity, JsBridge host) {
        super(activity);
        this.host = host;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF000000);

        // --- preview, 34% of the screen height -------------------------------
        FrameLayout previewHolder = new FrameLayout(activity);
        previewView = new PreviewView(activity);
        previewView.setImplementationMode(ImplementationMode.COMPATIBLE);
        previewView.setScaleType(ScaleType.FILL_CENTER);
        previewHolder.addView(previewView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View line = new View(activity);
        line.setBackgroundColor(0xCCF27124);
        FrameLayout.LayoutParams lineLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, dp(2), Gravity.CENTER_VERTICAL);
        // The guide line is inset 24 dp on each side and centred vertically over the preview.
        lineLp.leftMargin = lineLp.rightMargin = dp(24);
        previewHolder.addView(line, lineLp);
        // The preview takes 34% of the display height, so a 2400 px display gives 816 px.
        int screenH = getResources().getDisplayMetrics().heightPixels;
        addView(previewHolder, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (screenH * 0.34f)));

        previewView.setOnTouchListener(new FocusTouchListener(this));

        // --- controls row ------------------------------------------------------
        LinearLayout controls = new LinearLayout(activity);
        controls.setOrientation(HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setPadding(dp(12), dp(6), dp(8), dp(6));
        controls.setBackgroundColor(0xFF1D1D54);

        statusText = new TextView(activity);
        statusText.setTextColor(0xFFFFFFFF);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        statusText.setSingleLine(true);
        // Zero width with weight 1 lets the status text fill what the buttons leave over.
        controls.addView(statusText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        torchButton = createButton(activity, "ໄຟ", 0x33FFFFFF);
        torchButton.setOnClickListener(new ControlClickListener(this, 0));
        controls.addView(torchButton);

        Button closeBtn = createButton(activity, "ປິດ", 0xFFF27124);
        closeBtn.setOnClickListener(new ControlClickListener(this, 1));
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLp.leftMargin = dp(8);
        controls.addView(closeBtn, closeLp);

        addView(controls, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Creates a flat rounded button with white text on the given background color. */
    public final Button createButton(MainActivity activity, String label, int backgroundColor) {
        Button button = new Button(activity);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setMinWidth(dp(64));
        button.setMinHeight(dp(44));
        button.setMinimumHeight(dp(44));
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(dp(8));
        button.setBackground(background);
        // Removing the state list animator drops the press elevation animation, so the button
        // stays flat.
        button.setStateListAnimator(null);
        return button;
    }

    /**
     * Scales by display density and rounds: at density 2.75, dp(24) is 66 and dp(2) rounds 5.5 to
     * 6.
     */
    public final int dp(int px) {
        return Math.round(px * getResources().getDisplayMetrics().density);
    }

    /** Stops scanning, releases the camera and, if it was scanning, reports "closed" to the activity. */
    public final void stop() {
        // scanning is captured before it is cleared, so a second call to stop sends no second
        // "closed" callback.
        boolean wasActive = scanning;
        scanning = false;
        if (cameraProvider != null) cameraProvider.unbindAll();
        // Clearing camera makes later taps on focus and torch do nothing.
        camera = null;
        setVisibility(GONE);
        if (wasActive) {
            MainActivity activity = host.activity;
            activity.sendNativeCallback("closed", null);
            // The activity's reference is dropped once "closed" has been sent.
            activity.activeScanner = null;
        }
    }
}
