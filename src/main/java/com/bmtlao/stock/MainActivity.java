/*
 * The launcher activity: one WebView showing either the Northwind server (NAS or Cloud) or the
 * bundled setup pages, with the barcode scanner overlay above it. The saved server config is read
 * into serverConfig; an unconfigured app starts on the settings page, a configured one connects.
 */
package com.bmtlao.stock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.core.CloudServerSource;
import app.task.DispatchTask;
import app.web.ActivityResultHandler;
import app.web.AppWebChromeClient;
import app.web.AppWebViewClient;
import app.web.DownloadStartListener;
import app.web.JsBridge;
import app.web.ScannerView;

import assetloader.AssetRouter;
import assetloader.AssetsHandler;
import assetloader.PathMatcher;

import assetutil.AssetHelper;

import files.FileShareProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import result.LaunchResult;
import result.ResultLauncher;

/**
 * Bridge, clients and task classes reach its public fields directly, so these fields are the state
 * they share.
 */
public class MainActivity extends androidx.activity.ComponentActivity {
    /**
     * Host and path match the single PathMatcher that onCreate gives assetRouter, so setup pages
     * under this prefix go to AssetsHandler.
     */
    public static final String ASSETS = "https://appassets.androidplatform.net/assets/";

    /**
     * Cached pool: each blocking job, such as the server ping in UiActionTask kind 4, gets an idle
     * or a new thread.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Request code 1; onRequestPermissionsResult does not check it, so any permission answer goes
     * to ActivityResultHandler mode 0.
     */
    public final ResultLauncher permissionLauncher = new ResultLauncher(this, 1);
    /**
     * Request code 2; onActivityResult handles only results carrying this code.
     */
    public final ResultLauncher pickerLauncher = new ResultLauncher(this, 2);

    public WebView webView;
    public JsBridge bridge;
    /** The scanner overlay, GONE until a scan starts. */
    public ScannerView scannerOverlay;
    /** The overlay while a scan runs; ScannerView.stop drops it. */
    public ScannerView activeScanner;
    public AssetRouter assetRouter;
    /** mode in state, localUrl in cache, cloudUrl in source, the preferences in provider. */
    public CloudServerSource serverConfig;

    /**
     * Goes out as "id" in every sendNativeCallback message.
     */
    public String pendingRequestId;
    public String activeBase;
    public boolean onAssetPage;
    public boolean onServerPage;
    public boolean clearHistoryOnLoad;
    public boolean updateChecked;

    /**
     * BridgeTask kind 1 parks its ScanResultConsumer here while the camera permission is being
     * asked.
     */
    public Consumer<Boolean> resultConsumer;
    public ValueCallback<Uri[]> fileCallback;
    public Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        serverConfig = new CloudServerSource();
        serverConfig.provider = prefs;
        // A missing key gives "auto"; UiActionTask kind 4 treats every mode other than "local" and
        // "cloud" by pinging the local URL (4000) and falling back to the cloud URL.
        serverConfig.state = prefs.getString("mode", "auto");
        serverConfig.cache = prefs.getString("localUrl", "");
        serverConfig.source = prefs.getString("cloudUrl", "");

        ArrayList<PathMatcher> matchers = new ArrayList<>();
        matchers.add(new PathMatcher("appassets.androidplatform.net", "/assets/",
                new AssetsHandler(new AssetHelper(this))));
        assetRouter = new AssetRouter(matchers);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        bridge = new JsBridge(this);
        // Pages reach JsBridge under the name BmtBridge.
        webView.addJavascriptInterface(bridge, "BmtBridge");
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppWebChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));

        scannerOverlay = new ScannerView(this, bridge);
        scannerOverlay.setVisibility(View.GONE);
        FrameLayout root = new FrameLayout(this);
        root.addView(webView);
        // Added after the WebView, so it draws above it, pinned to the top at its own height.
        root.addView(scannerOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        // Only the presence of the mode key decides; a saved "local" config with an empty local
        // URL still connects, and UiActionTask hands ConnectionTask a null URL.
        if (prefs.contains("mode")) {
            // Called directly because onCreate already runs on the UI thread; only the ping goes
            // to the executor.
            new androidx.activity.UiActionTask(this, 4).run();
        } else {
            loadSetupPage("settings", null);
        }
    }

    /** Shows the bundled setup page of the given kind ("settings" or "error") with a message. */
    public void loadSetupPage(String kind, String msg) {
        // E.g. ("error", "No server") loads ASSETS + "setup.html?page=error&msg=No%20server"; a
        // null msg drops the msg parameter.
        webView.loadUrl(ASSETS + "setup.html?page=" + Uri.encode(kind)
                + (msg == null ? "" : "&msg=" + Uri.encode(msg)));
    }

    /** Sends {id: pendingRequestId, type, value} to the page's native callback. */
    public void sendNativeCallback(String type, String value) {
        JSONObject out = new JSONObject();
        try {
            // A null value becomes JSON null, e.g. {"id":"r2","type":"closed","value":null} after
            // a denied scan.
            out.put("id", pendingRequestId).put("type", type).put("value", value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {}
        // runOnUiThread runs at once when already on the UI thread, else posts, so worker threads
        // may call this method.
        runOnUiThread(new DispatchTask(bridge, 20, out));
    }

    /** Opens a written file in a viewer through a content: Uri that the viewer may read. */
    public void openFile(File file, String mime) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(FileShareProvider.uriFor(file), mime == null || mime.isEmpty() ? "*/*" : mime);
        // The read grant lets the viewer open the content: Uri that FileShareProvider serves;
        // NEW_TASK starts it as its own task.
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException ignored) {
            // no viewer for this type
        }
    }

    /** Starts the picker for a file input, with a camera capture into a new file when withCamera. */
    public static void launchFileChooser(MainActivity activity, WebChromeClient.FileChooserParams params, boolean withCamera) {
        Intent chooser = params.createIntent();
        if (params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            chooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Reset first, so a plain pick never reports the Uri of an earlier capture.
        activity.captureUri = null;
        if (withCamera) {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The millisecond timestamp keeps successive captures from sharing a name.
            File photo = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
            activity.captureUri = FileShareProvider.uriFor(photo);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, activity.captureUri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Wrapping in a chooser is what lets EXTRA_INITIAL_INTENTS offer the camera beside the
            // picker; without withCamera the intent has no such extra.
            chooser = Intent.createChooser(chooser, null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {capture});
        }
        activity.pickerLauncher.launch(chooser);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request arrives with empty grantResults and counts as denied.
        new ActivityResultHandler(this, 0).onResult(
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying pickerLauncher's code go to ActivityResultHandler mode 1; others
        // only reach super.
        if (requestCode == pickerLauncher.requestCode) {
            new ActivityResultHandler(this, 1).onResult(new LaunchResult(resultCode, data));
        }
    }
}
