/*
 * Runs one of two server actions for a base URL. Mode 0 switches the WebView to that server and
 * resets the two one-shot flags that AppWebViewClient.onPageFinished reads, so history is cleared
 * once and the update check runs once for the new server. The other mode is the update check
 * itself. It fetches a small JSON descriptor from the server and, when a newer version is
 * announced, posts a follow-up task to the main handler. AppWebViewClient schedules this mode on
 * the activity's executor.
 */
package app.web;

import android.widget.Toast;

import app.core.CloudServerSource;
import app.task.CallbackTask;

import com.bmtlao.stock.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Runnable bound to a server base URL.
 *
 *  Selected by {@code mode}:
 *    mode 0  — with no URL, stops the scanner and shows the settings
 *              page; otherwise makes the URL the active server, loads
 *              it and shows which server (NAS or Cloud) is in use.
 *    default — reads {@code <url>/download/android.json} and, when it
 *              announces a newer version code, posts a [CallbackTask]
 *              to the main handler with the version name.
 */
public final class ConnectionTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String url;

    public ConnectionTask(MainActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                if (url == null) {
                    activity.scannerOverlay.stop();
                    activity.loadSetupPage("settings",
                            "\u0e8d\u0eb1\u0e87\u0e9a\u0ecd\u0ec8\u0ec4\u0e94\u0ec9\u0ec3\u0eaa\u0ec8\u0e97\u0eb5\u0ec8\u0ea2\u0eb9\u0ec8\u0ec0\u0e8a\u0eb5\u0e9a\u0ec0\u0ea7\u0eb5 NAS");
                    break;
                }
                // clearHistoryOnLoad makes the next finished page clear history. Setting
                // updateChecked to false lets the next finished page schedule the update
                // check again.
                activity.activeBase = url;
                activity.updateChecked = false;
                activity.clearHistoryOnLoad = true;
                activity.webView.loadUrl(url + "/");
                // Matching the local (cache) URL labels the server as NAS; any other URL,
                // including the cloud one, is labelled Cloud.
                Toast.makeText(activity,
                        "\u0ec0\u0e8a\u0eb5\u0e9a\u0ec0\u0ea7\u0eb5: "
                                + (url.equals(activity.serverConfig.cache) ? "\u0eaa\u0eb2\u0e87 (NAS)" : "Cloud"),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(url + "/download/android.json").openConnection();
                    // Both timeouts are 4000 ms, so an unreachable server ends the check within
                    // seconds instead of holding the executor.
                    c.setConnectTimeout(4000);
                    c.setReadTimeout(4000);
                    if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        JSONObject info = new JSONObject(
                                CloudServerSource.readLimited(c.getInputStream(), 16384));
                        // A missing versionCode reads as 0 and a missing versionName as empty, so
                        // a descriptor without them never triggers the prompt. For example, remote
                        // 3 posts the task and remote 2 does not.
                        int remote = info.optInt("versionCode", 0);
                        String name = info.optString("versionName", "");
                        // 2 is this build's version code
                        if (remote > 2) {
                            activity.mainHandler.post(new CallbackTask(activity, name, url, 11));
                        }
                    }
                } catch (Exception e) {
                    // the update check is best-effort
                } finally {
                    if (c != null) c.disconnect();
                }
                break;
            }
        }
    }
}
