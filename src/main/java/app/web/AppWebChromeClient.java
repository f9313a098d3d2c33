/*
 * Handles the WebView's file-chooser request. The incoming callback is stored in
 * MainActivity.fileCallback for later resolution, and the accept types decide whether the camera
 * permission must be checked before MainActivity.launchFileChooser runs.
 */
package app.web;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bmtlao.stock.MainActivity;

import shared.ContextUtil;

/** WebChromeClient of [MainActivity]'s WebView.
 *
 *  [onShowFileChooser]:
 *    1. Cancel any pending [MainActivity.fileCallback] and keep the new one.
 *    2. Walk the accept types looking for image hints; missing, empty,
 *       image or "&#42;&#47;&#42;" types count as image.
 *    3. Without image hints, open the chooser without camera. Otherwise
 *       open it once the camera permission is granted, asking for it
 *       through [MainActivity.resultConsumer] when needed.
 */
public final class AppWebChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public AppWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Passing null resolves an older chooser as cancelled, so no earlier callback is left
        // unanswered.
        if (activity.fileCallback != null) activity.fileCallback.onReceiveValue(null);
        activity.fileCallback = callback;
        boolean imageIntent = false;
        String[] types = params.getAcceptTypes();
        if (types == null || types.length == 0) {
            imageIntent = true;
        } else {
            for (String type : types) {
                if (type == null || type.isEmpty() || type.startsWith("image") || type.equals("*/*")) {
                    imageIntent = true;
                    break;
                }
                // A single entry may hold comma-separated values: .pdf,.png matches on .png, while
                // .pdf,.doc leaves imageIntent false.
                for (String v : type.split(",")) {
                    String lower = v.trim().toLowerCase();
                    if (lower.startsWith("image") || lower.equals(".jpg") || lower.equals(".jpeg")
                            || lower.equals(".png") || lower.equals(".webp")) {
                        imageIntent = true;
                    }
                }
                if (imageIntent) break;
            }
        }
        if (!imageIntent) {
            MainActivity.launchFileChooser(activity, params, false);
        } else {
            // Image accept types: ask for the camera permission first
            FileChooserPermissionConsumer consumer = new FileChooserPermissionConsumer(this, params);
            if (ContextUtil.checkPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                consumer.accept(true);
            } else {
                // The consumer waits in the shared slot until ActivityResultHandler mode 0 takes
                // it; a later request made before that replaces it.
                activity.resultConsumer = consumer;
                activity.permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
        // Returning true tells the WebView this client owns the callback, which must be resolved
        // later through fileCallback.
        return true;
    }
}
