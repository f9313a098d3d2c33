/*
 * Exposes a small API to page JavaScript, split in two by the page flags that
 * AppWebViewClient.onPageStarted sets. Server pages get app info, settings, scanning and file
 * saving. Bundled setup pages read and save the server configuration, test a URL, and retry or go
 * back. JavascriptInterface methods are called on a WebView background thread, so UI work is
 * posted with runOnUiThread and slower work goes to the activity's executor.
 */
package app.web;

import app.core.CloudServerSource;
import app.task.ActionTask;
import app.task.CallbackTask;

import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import bridge.BridgeTask;

import com.bmtlao.stock.MainActivity;

import files.SaveFileTask;

import org.json.JSONException;
import org.json.JSONObject;

/** Methods exposed to the page's JavaScript.
 *
 *  Each method first checks the page's origin: getConfig, testUrl,
 *  saveConfig, retry and back answer only on the bundled asset pages;
 *  the others only on the configured NAS/Cloud origins.
 */
public final class JsBridge {
    public final MainActivity activity;

    public JsBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String info() {
        // Off the configured origins, the page gets an empty JSON object rather than an error.
        if (!activity.onServerPage) return "{}";
        JSONObject out = new JSONObject();
        try {
            // label is NAS when the active base equals the local (cache) URL and Cloud otherwise.
            // Both server and label are empty before any server is active.
            out.put("versionName", "1.0.1")
               .put("versionCode", 2)
               .put("server", activity.activeBase == null ? "" : activity.activeBase)
               .put("label", activity.activeBase == null ? ""
                       : activity.activeBase.equals(activity.serverConfig.cache) ? "\u0eaa\u0eb2\u0e87 (NAS)" : "Cloud")
               .put("mode", activity.serverConfig.state);
        } catch (JSONException ignored) {}
        return out.toString();
    }

    @JavascriptInterface
    public void openSettings() {
        if (!activity.onServerPage) return;
        activity.runOnUiThread(new ActionTask(19, this));
    }

    @JavascriptInterface
    public void scan(String requestId, boolean multi) {
        if (!activity.onServerPage) return;
        activity.runOnUiThread(new BridgeTask(1, this, requestId, multi));
    }

    @JavascriptInterface
    public void stopScan() {
        if (!activity.onServerPage) return;
        activity.runOnUiThread(new androidx.activity.UiActionTask(activity, 3));
    }

    @JavascriptInterface
    public void saveFile(String filename, String mime, String b64) {
        if (!activity.onServerPage) return;
        activity.executor.execute(new SaveFileTask(activity, filename, b64, mime, 4));
    }

    @JavascriptInterface
    public String getConfig() {
        if (!activity.onAssetPage) return "{}";
        CloudServerSource cfg = activity.serverConfig;
        JSONObject out = new JSONObject();
        try {
            // configured is true once a mode has been stored in the preferences, as saveConfig
            // always does, even if the URLs are empty.
            out.put("mode", cfg.state)
               .put("localUrl", cfg.cache)
               .put("cloudUrl", cfg.source)
               .put("configured", ((SharedPreferences)cfg.provider).contains("mode"));
        } catch (JSONException ignored) {}
        // A separate try block means a failure in the first block still leaves versionName and
        // active in the reply.
        try {
            out.put("versionName", "1.0.1")
               .put("active", activity.activeBase == null ? "" : activity.activeBase);
        } catch (JSONException ignored) {}
        return out.toString();
    }

    @JavascriptInterface
    public void testUrl(String url, String callbackId) {
        if (!activity.onAssetPage) return;
        activity.executor.execute(new CallbackTask(this, url, callbackId, 12));
    }

    @JavascriptInterface
    public void saveConfig(String serversJson) {
        if (!activity.onAssetPage) return;
        try {
            // Malformed JSON returns before anything is persisted or reloaded.
            activity.serverConfig.applyConfig(new JSONObject(serversJson));
        } catch (JSONException e) {
            return;
        }
        // Writes back the values that applyConfig left in serverConfig. apply() stores them
        // asynchronously, so the UI-thread task posted next does not wait on disk.
        CloudServerSource cfg = activity.serverConfig;
        ((SharedPreferences)cfg.provider).edit()
                .putString("mode", (String)cfg.state)
                .putString("localUrl", (String)cfg.cache)
                .putString("cloudUrl", (String)cfg.source)
                .apply();
        activity.runOnUiThread(new androidx.activity.UiActionTask(activity, 4));
    }

    @JavascriptInterface
    public void retry() {
        if (!activity.onAssetPage) return;
        activity.runOnUiThread(new androidx.activity.UiActionTask(activity, 4));
    }

    @JavascriptInterface
    public void back() {
        if (!activity.onAssetPage) return;
        activity.runOnUiThread(new androidx.activity.UiActionTask(activity, 5));
    }
}
