/*
 * Opens the server's Android download page from a dialog button, outside the WebView.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bmtlao.stock.MainActivity;

/** Dialog button listener that opens {@code <url>/download/android}
 *  in an external viewer.
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public DownloadClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(url + "/download/android");
        try {
            // With no app to handle the view intent, the tap silently does nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no-op
        }
    }
}
