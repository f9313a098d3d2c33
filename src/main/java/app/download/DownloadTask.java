/*
 * Downloads what the WebView hands to DownloadStartListener, with the page's cookies and
 * User-Agent, into the app's download folder under URLUtil's guessed name, then opens it through
 * FileWriteTask; an HTTP error or I/O failure is shown by ToastErrorTask mode 0.
 */
package app.download;

import android.os.Environment;
import android.webkit.URLUtil;

import app.web.FileWriteTask;
import app.web.ToastErrorTask;

import com.bmtlao.stock.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Results reach the UI only by posting to the activity's UI thread: FileWriteTask mode 1 after a
 * finished copy, or ToastErrorTask mode 0 for any exception.
 */
public final class DownloadTask implements Runnable {
    public final MainActivity activity;
    public final String url;
    public final String cookies;
    public final String userAgent;
    public final String mimeType;
    public final String contentDisposition;
    public final int mode;

    public DownloadTask(MainActivity activity, String url, String cookies, String userAgent,
            String mimeType, String contentDisposition, int mode) {
        this.activity = activity;
        this.url = url;
        this.cookies = cookies;
        this.userAgent = userAgent;
        this.mimeType = mimeType;
        this.contentDisposition = contentDisposition;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            // A null cookie string or user agent leaves that header unset, so the request goes out
            // with HttpURLConnection's own defaults.
            if (cookies != null) c.setRequestProperty("Cookie", cookies);
            if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
            int code = c.getResponseCode();
            // Any status but 200 fails here, other 2xx codes included; a missing file thus ends in
            // a toast whose text ends with "HTTP 404", as FileJobsTest checks.
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            // URLUtil picks the name from Content-Disposition, the URL or the MIME type, e.g.
            // ".../files/report.txt" as text/plain gives report.txt; FileOutputStream overwrites a
            // file already there.
            File file = new File(dir, URLUtil.guessFileName(url, contentDisposition, mimeType));
            // Try-with-resources closes both streams before the viewer is posted below, so the
            // viewer opens a complete file.
            try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            activity.runOnUiThread(new FileWriteTask(activity, file, mimeType, 1));
        } catch (Exception e) {
            // Catching Exception also turns a malformed URL or a non-HTTP scheme failing the cast
            // into a toast.
            activity.runOnUiThread(new ToastErrorTask(activity, e, 0));
        } finally {
            // Runs after success and failure alike; c is still null if openConnection itself
            // threw.
            if (c != null) c.disconnect();
        }
    }
}
