/*
 * Robolectric tests that drive MainActivity through its JavaScript bridge, its WebViewClient and
 * the "config" shared preferences, against NorthwindServer instances started by the AppHost
 * helpers. A test that needs one server stores it in the server field so stopServer shuts it down,
 * while any extra server is stopped in its own finally block. Addresses that must fail come from
 * closedPort. Results that arrive later, such as connects, pings, callbacks and dialogs, are
 * awaited with waitFor before asserting. The cases cover which URL each mode loads, the ping
 * rules, back and retry, origin checks on the bridge, the update dialog and navigation policy.
 */
package com.bmtlao.stock;

import static com.bmtlao.stock.AppHost.loadedUrl;
import static com.bmtlao.stock.AppHost.pageLoaded;
import static com.bmtlao.stock.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import org.robolectric.RuntimeEnvironment;

import app.core.CloudServerSource;
import app.web.ScanEvent;

import java.net.ServerSocket;
import java.util.Map;

import northwind.NorthwindServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {
    /**
     * JUnit makes a new instance for each test, so this stays null in tests that never start a
     * server.
     */
    private NorthwindServer server;

    @After
    public void stopServer() {
        // The null check covers tests such as originChecks that start no server.
        if (server != null) server.stop();
    }

    /**
     * Port 0 lets the OS pick a free port. The socket is closed on leaving the try, so connections
     * to the returned port are expected to be refused.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void settingsPageReadsConfig() throws Exception {
        // With no saved config, start lands on a bundled asset page rather than a server.
        MainActivity activity = AppHost.start();
        pageLoaded(activity);
        assertTrue(activity.onAssetPage);
        // getConfig returns a JSON string, and before any save it reports configured as false.
        JSONObject config = new JSONObject(activity.bridge.getConfig());
        assertFalse(config.getBoolean("configured"));
        assertEquals("1.0.1", config.getString("versionName"));
    }

    @Test
    public void saveConfigLocalLoadsServerAndToastsNas() throws Exception {
        server = AppHost.server("index.html", "<p>northwind</p>");
        // The arguments are mode, local URL and cloud URL, as the cases in serverChoicePerMode
        // show. The server root is loaded with a trailing slash, and local mode shows a toast
        // ending in (NAS).
        MainActivity activity = AppHost.connect("local", server.url(), "");
        assertEquals(server.url() + "/", loadedUrl(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(NAS)"));
        // The local URL is written to prefs exactly as given, without the slash that the loaded
        // URL gains.
        assertEquals(server.url(), activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("localUrl", null));
    }

    @Test
    public void configuredStartConnects() throws Exception {
        server = AppHost.server();
        // commit writes the values synchronously, so the cloud config is already in place when
        // start reads it and connects without the settings page.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("mode", "cloud").putString("localUrl", "").putString("cloudUrl", server.url()).commit();
        MainActivity activity = AppHost.start();
        waitFor(() -> (server.url() + "/").equals(loadedUrl(activity)));
        // The whole toast text must match, including the ": Cloud" suffix for the mode.
        assertEquals("\u0ec0\u0e8a\u0eb5\u0e9a\u0ec0\u0ea7\u0eb5: Cloud", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyLocalUrlShowsSettingsWithMessage() throws Exception {
        MainActivity activity = AppHost.connect("local", "", "");
        // Local mode with an empty local URL does not connect. Instead the settings page is loaded
        // with a msg query parameter.
        assertTrue(loadedUrl(activity).contains("page=settings&msg="));
    }

    @Test
    public void serverChoicePerMode() throws Exception {
        server = AppHost.server();
        String dead = "http://127.0.0.1:" + closedPort();
        // auto: the local server when its ping succeeds, else the cloud one
        assertEquals(server.url() + "/", loadedUrl(AppHost.connect("auto", server.url(), dead)));
        // In auto mode, a dead local URL falls through to the cloud URL.
        assertEquals(server.url() + "/", loadedUrl(AppHost.connect("auto", dead, server.url())));
        // Cloud mode ignores the local URL, even when it is dead.
        assertEquals(server.url() + "/", loadedUrl(AppHost.connect("cloud", dead, server.url())));
        // local is taken without a ping
        assertEquals(dead + "/", loadedUrl(AppHost.connect("local", dead, server.url())));
    }

    @Test
    public void malformedSaveConfigLeavesConfig() throws Exception {
        MainActivity activity = AppHost.start();
        pageLoaded(activity);
        // The argument is not valid JSON. It must leave prefs without a mode key and the in-memory
        // state at its default of auto.
        activity.bridge.saveConfig("{mode:");
        assertFalse(activity.getSharedPreferences("config", Context.MODE_PRIVATE).contains("mode"));
        assertEquals("auto", activity.serverConfig.state);
    }

    @Test
    public void testUrlAnswersThePage() throws Exception {
        server = AppHost.server();
        MainActivity activity = AppHost.start();
        pageLoaded(activity);
        // testUrl answers through evaluateJavascript rather than a return value, calling
        // window.__bmtNativeCallback with the id it was given and type "test".
        activity.bridge.testUrl(server.url(), "t1");
        waitFor(() -> shadowOf(activity.webView).getLastEvaluatedJavascript() != null);
        String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.__bmtNativeCallback&&window.__bmtNativeCallback({\"id\":\"t1\",\"type\":\"test\",\"ok\":true"));
        activity.bridge.testUrl("http://127.0.0.1:" + closedPort(), "t2");
        // The wait looks for t2 because the last evaluated script is already non-null from the t1
        // answer.
        waitFor(() -> shadowOf(activity.webView).getLastEvaluatedJavascript().contains("t2"));
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("\"ok\":false"));
    }

    @Test
    public void pingFailures() throws Exception {
        server = AppHost.server();
        // This server is set up with api/status answering ok. Its root context is then replaced by
        // a handler that answers paths under / with 200 and the body "other service", so a 200
        // status alone must not count as success.
        NorthwindServer other = AppHost.server("api/status", "ok");
        other.server.removeContext("/");
        other.server.createContext("/", ex -> {
            byte[] body = "other service".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        try {
            assertTrue(CloudServerSource.pingServer(4000, server.url() + "/").success);
            ScanEvent wrongBody = CloudServerSource.pingServer(4000, other.url());
            assertFalse(wrongBody.success);
            // The failure value still reports the status line, starting "HTTP 200".
            assertTrue(wrongBody.value.startsWith("HTTP 200"));
            // An empty URL and a closed port both give success false.
            assertFalse(CloudServerSource.pingServer(4000, "").success);
            assertFalse(CloudServerSource.pingServer(4000, "http://127.0.0.1:" + closedPort()).success);
        } finally {
            // This server is not in the server field, so it is stopped here even when an assertion
            // fails.
            other.stop();
        }
    }

    @Test
    public void backRetryAndLoadErrors() throws Exception {
        server = AppHost.server();
        MainActivity activity = AppHost.connect("cloud", "", server.url());
        pageLoaded(activity);
        activity.bridge.openSettings();
        waitFor(() -> loadedUrl(activity).contains("page=settings"));
        // With history available, back must not finish the activity.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.bridge.back();
        waitFor(() -> true);
        assertFalse(activity.isFinishing());
        // The settings page is reloaded and back history is turned off, so the next back finishes
        // the activity.
        activity.loadSetupPage("settings", null);
        pageLoaded(activity);
        shadowOf(activity.webView).setCanGoBack(false);
        activity.bridge.back();
        waitFor(activity::isFinishing);
    }

    @Test
    public void failedMainFrameShowsErrorPageAndRetryReconnects() throws Exception {
        server = AppHost.server();
        MainActivity activity = AppHost.connect("cloud", "", server.url());
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(server.url() + "/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // The failed request is for the main frame. Its error description ends up URL-encoded in
        // the msg parameter, with ':' becoming %3A.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, request,
                new android.webkit.WebResourceError() {
                    public int getErrorCode() { return -2; }
                    public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
                });
        assertTrue(loadedUrl(activity).contains("page=error&msg=net%3A%3AERR_NAME_NOT_RESOLVED"));
        pageLoaded(activity);
        // retry reconnects with the saved cloud config and reloads the server root.
        activity.bridge.retry();
        waitFor(() -> (server.url() + "/").equals(loadedUrl(activity)));
    }

    @Test
    public void infoOnlyOnServerOrigin() throws Exception {
        server = AppHost.server();
        MainActivity activity = AppHost.onServerPage(server);
        JSONObject info = new JSONObject(activity.bridge.info());
        // Version code 2 pairs with the versionName 1.0.1 seen in settingsPageReadsConfig.
        assertEquals(2, info.getInt("versionCode"));
        assertEquals(server.url(), info.getString("server"));
        assertEquals("local", info.getString("mode"));
        // After leaving the server's origin, both info and getConfig return "{}".
        activity.webView.loadUrl("https://elsewhere.example/");
        pageLoaded(activity);
        assertEquals("{}", activity.bridge.info());
        assertEquals("{}", activity.bridge.getConfig());
    }

    @Test
    public void originChecks() {
        // Host case is ignored, and a missing port counts as the scheme default, 443 here and 80
        // in the next case.
        assertTrue(CloudServerSource.isSameOrigin(Uri.parse("https://a.example:443/x"), "https://A.example"));
        assertTrue(CloudServerSource.isSameOrigin(Uri.parse("http://a.example/x"), "http://a.example:80"));
        // A different port, a different scheme or an empty origin each fail.
        assertFalse(CloudServerSource.isSameOrigin(Uri.parse("http://a.example:8080/"), "http://a.example"));
        assertFalse(CloudServerSource.isSameOrigin(Uri.parse("https://a.example/"), "http://a.example"));
        assertFalse(CloudServerSource.isSameOrigin(Uri.parse("https://a.example/"), ""));
    }

    @Test
    public void updateDialogOnlyForNewerVersion() throws Exception {
        // The server advertises versionCode 3, above the app's 2, so the dialog names 1.0.2. Its
        // positive button starts an activity for the server's /download/android page.
        server = AppHost.server("download/android.json", "{\"versionCode\":3,\"versionName\":\"1.0.2\"}");
        MainActivity activity = AppHost.onServerPage(server);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.2"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.url() + "/download/android", open.getDataString());

        // reset clears the dialog recorded in the first half, so the null check below sees only
        // the second server.
        ShadowAlertDialog.reset();
        // versionCode 2 equals the app's own, so no dialog may appear.
        NorthwindServer same = AppHost.server("download/android.json", "{\"versionCode\":2,\"versionName\":\"1.0.1\"}");
        try {
            MainActivity current = AppHost.onServerPage(same);
            // The sleep gives the version check time to run. Without it, the null assertion could
            // pass only because the check had not finished.
            Thread.sleep(500);
            waitFor(() -> true);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            same.stop();
        }
    }

    @Test
    public void navigationPolicy() throws Exception {
        server = AppHost.server();
        MainActivity activity = AppHost.onServerPage(server);
        // Reaching the server page clears the WebView history.
        assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
        android.webkit.WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Server-origin links, https pages on other hosts and bundled asset URLs stay in the
        // WebView, so each returns false.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request(server.url() + "/items")));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://shop.vendor.example/")));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request(MainActivity.ASSETS + "setup.html")));
        // Plain http to another host is handed to another activity with the same URL.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("http://vendor.example/")));
        assertEquals("http://vendor.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView,
                request("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fhelp.example%2F;end")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    /**
     * Builds a main-frame GET request with a user gesture and null headers for
     * shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
