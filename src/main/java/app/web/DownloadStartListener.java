/*
 * Turns a WebView download request into a background DownloadTask, after telling the user which
 * file is coming.
 */
package app.web;

import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.download.DownloadTask;

import com.bmtlao.stock.MainActivity;

/** WebView download listener: shows a Toast with the guessed file name,
 *  then hands the download, with the page's cookies and the WebView's
 *  User-Agent, to a [DownloadTask] on the activity's executor.
 */
public final class DownloadStartListener implements DownloadListener {
    public final MainActivity activity;

    public DownloadStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The name is guessed from the URL, Content-Disposition and MIME type, and here it is only
        // used in the Toast.
        String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
        Toast.makeText(activity, "\u0e81\u0eb3\u0ea5\u0eb1\u0e87\u0ec2\u0eab\u0ebc\u0e94 " + filename + "\u2026",
                Toast.LENGTH_SHORT).show();
        // Cookies and User-Agent are read before the hand-off, so the download request can present
        // the same session and client string as the page.
        String cookies = CookieManager.getInstance().getCookie(url);
        String ua = activity.webView.getSettings().getUserAgentString();
        activity.executor.execute(new DownloadTask(activity, url, cookies, ua, mimeType, contentDisposition, 1));
    }
}
