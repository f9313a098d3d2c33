/*
 * Adapts the one-shot permission consumer slot to the file chooser. The Boolean answer is
 * forwarded, with the stored chooser params, to MainActivity.launchFileChooser. It arrives either
 * directly from AppWebChromeClient or later from ActivityResultHandler mode 0.
 */
package app.web;

import android.webkit.WebChromeClient;

import com.bmtlao.stock.MainActivity;

import java.util.function.Consumer;

/** Passes the camera-permission answer for a pending file chooser on to
 *  [MainActivity#launchFileChooser].
 */
public final class FileChooserPermissionConsumer implements Consumer<Boolean> {
    public final AppWebChromeClient owner;
    public final WebChromeClient.FileChooserParams params;

    public FileChooserPermissionConsumer(AppWebChromeClient owner, WebChromeClient.FileChooserParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void accept(Boolean granted) {
        MainActivity.launchFileChooser(owner.activity, params, granted);
    }
}
