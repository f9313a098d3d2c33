/*
 * A bridge call run on the UI thread. kind 1 (scan) hands the camera-permission answer to a
 * ScanResultConsumer: at once when the permission is held, else through resultConsumer once the
 * permission launcher has asked.
 */
package bridge;

import android.Manifest;
import android.content.pm.PackageManager;

import app.web.JsBridge;
import app.web.ScanResultConsumer;

import com.bmtlao.stock.MainActivity;

import shared.ContextUtil;

public final class BridgeTask implements Runnable {
    public final int kind;
    public final JsBridge bridge;
    public final String requestId;
    public final boolean multi;

    public BridgeTask(int kind, JsBridge bridge, String requestId, boolean multi) {
        this.kind = kind;
        this.bridge = bridge;
        this.requestId = requestId;
        this.multi = multi;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MainActivity activity = bridge.activity;
                ScanResultConsumer consumer = new ScanResultConsumer(activity, requestId, multi);
                activity.activeScanner = activity.scannerOverlay;
                if (ContextUtil.checkPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    consumer.accept(true);
                } else {
                    activity.resultConsumer = consumer;
                    activity.permissionLauncher.launch(Manifest.permission.CAMERA);
                }
                break;
            }
        }
    }
}
