/*
 * Drives the barcode scanner through the bridge against a camera that takes JPEG frames from the
 * test. QR frames drawn with ZXing go in through ProcessCameraProvider.feedJpeg, and the
 * JavaScript the WebView last evaluated shows what reached the page. Covers continuous and single
 * scans, frames that give no code, a denied camera permission, and the torch, tap and close
 * controls. GraphicsMode NATIVE makes Bitmap drawing and JPEG compression work on real pixels.
 */
package com.bmtlao.stock;

import static com.bmtlao.stock.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.web.ScannerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;

import northwind.NorthwindServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {
    private NorthwindServer server;
    private MainActivity activity;

    @Before
    public void onServerPage() throws Exception {
        server = AppHost.server("index.html", "<p>northwind</p>");
        activity = AppHost.onServerPage(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A JPEG of size x size pixels: a QR code of text, or plain white when text is null. */
    static byte[] jpeg(String text, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // White background, so only QR modules set below are dark.
        bitmap.eraseColor(0xFFFFFFFF);
        if (text != null) {
            // The matrix has size by size entries; each set entry paints one black pixel.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (m.get(x, y)) bitmap.setPixel(x, y, 0xFF000000);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Full quality keeps the module edges sharp enough for decoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private String lastJs() {
        String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // A null script becomes "", so contains checks never hit null.
        return js == null ? "" : js;
    }

    private ScannerView scan(boolean multi) {
        // Granting first makes BridgeTask kind 1 accept at once, with no permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.bridge.scan("r1", multi);
        ScannerView view = activity.scannerOverlay;
        // camera is set once the overlay has bound the camera, so frames fed after this reach the
        // analyzer.
        waitFor(() -> view.camera != null);
        return view;
    }

    /** Hands the frame to the camera and waits until the analyzer has taken its result. */
    private void feed(ScannerView view, byte[] jpeg) {
        // lastScanTime changes once the analyzer has taken a frame's result; waiting on it keeps
        // each feed in step.
        long before = view.lastScanTime;
        assertTrue(ProcessCameraProvider.feedJpeg(jpeg, 90));
        waitFor(() -> view.lastScanTime != before);
    }

    @Test
    public void continuousScanSendsEachCodeAndDropsQuickRepeats() throws Exception {
        ScannerView view = scan(true);
        assertEquals(View.VISIBLE, view.getVisibility());
        feed(view, jpeg("NW-001", 300));
        // The first feed sends {"id":"r1","type":"code","value":"NW-001"}; lastJs() is the failure
        // message.
        assertTrue(lastJs(), lastJs().contains("{\"id\":\"r1\",\"type\":\"code\",\"value\":\"NW-001\"}"));
        feed(view, jpeg("NW-002", 300));
        assertTrue(lastJs().contains("\"value\":\"NW-002\""));
        // Status shows the last code and the count, here 2.
        assertEquals("\u2713 NW-002   (2)", view.statusText.getText().toString());
        feed(view, jpeg("NW-002", 300));
        // The same code straight after is dropped: the count stays 2 and scanning goes on.
        assertEquals(2, view.scanCount);
        assertTrue(view.scanning);
    }

    @Test
    public void singleScanSendsOneCodeThenClosed() throws Exception {
        ScannerView view = scan(false);
        feed(view, jpeg("NW-001", 300));
        // A single scan sends "closed" after its one code.
        waitFor(() -> lastJs().contains("\"type\":\"closed\""));
        assertEquals("\u2713 NW-001", view.statusText.getText().toString());
        assertEquals(View.GONE, view.getVisibility());
        // Stopping clears activeScanner as well as hiding the overlay.
        assertNull(activity.activeScanner);
    }

    @Test
    public void frameWithoutCodeOrUnder32PixelsSendsNothing() throws Exception {
        ScannerView view = scan(true);
        // Both frames go in without waiting; the later count of 1 shows that neither sent a code.
        assertTrue(ProcessCameraProvider.feedJpeg(jpeg(null, 300), 0));
        assertTrue(ProcessCameraProvider.feedJpeg(jpeg("NW-001", 31), 0));
        feed(view, jpeg("NW-002", 300));
        assertEquals(1, view.scanCount);
        assertEquals("\u2713 NW-002   (1)", view.statusText.getText().toString());
    }

    @Test
    public void deniedPermissionSendsClosedAndToasts() {
        // No grant this time, so BridgeTask kind 1 asks through permissionLauncher.
        activity.bridge.scan("r2", false);
        AppHost.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Request code 1 is permissionLauncher's.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        waitFor(() -> lastJs().contains("{\"id\":\"r2\",\"type\":\"closed\",\"value\":null}"));
        assertEquals("\u0e95\u0ec9\u0ead\u0e87\u0ead\u0eb0\u0e99\u0eb8\u0e8d\u0eb2\u0e94\u0ec3\u0eab\u0ec9\u0ec3\u0e8a\u0ec9\u0e81\u0ec9\u0ead\u0e87\u0e81\u0ec8\u0ead\u0e99",
                ShadowToast.getTextOfLatestToast());
        // After the closed message, pendingRequestId is null.
        assertNull(activity.pendingRequestId);
    }

    @Test
    public void torchTapAndCloseReachTheCamera() throws Exception {
        ScannerView view = scan(true);
        cameraimpl.MeteringControl control = view.camera.adapter.cameraControl;
        view.torchButton.performClick();
        assertTrue(control.torchOn);
        assertEquals("\u0e9b\u0eb4\u0e94\u0ec4\u0e9f", view.torchButton.getText().toString());
        // An ACTION_UP at (10, 10) on the preview gives exactly one metering action.
        view.previewView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0));
        assertEquals(1, control.actions().size());

        ((ViewGroup) view.torchButton.getParent()).getChildAt(2).performClick();
        waitFor(() -> lastJs().contains("\"type\":\"closed\""));
        activity.webView.evaluateJavascript("mark", null);
        activity.bridge.stopScan();
        waitFor(() -> true);
        // "mark" still being last shows stopScan after a close evaluates no further script.
        assertEquals("mark", lastJs());
        // The camera control ends inactive after the close.
        assertFalse(control.active);
    }
}
