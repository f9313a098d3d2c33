/*
 * Runs one start as a user would. It saves local mode with the server URL from the page first
 * shown and prints the two loaded URLs, the toast, and the update dialog that the server's
 * versionCode 3 brings up.
 */
package com.bmtlao.stock;

import static com.bmtlao.stock.AppHost.loadedUrl;
import static com.bmtlao.stock.AppHost.pageLoaded;
import static com.bmtlao.stock.AppHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import northwind.NorthwindServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts MainActivity under Robolectric against a stand-in Northwind
 * server, saves the config from the settings page as a user would, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Each pair of arguments is a path and its body. android.json advertises a newer version
        // than the app, so a dialog is expected.
        NorthwindServer server = AppHost.server("index.html", "<h1>Northwind</h1>",
                "download/android.json", "{\"versionCode\":3,\"versionName\":\"1.0.2\"}");
        try {
            MainActivity activity = AppHost.start();
            pageLoaded(activity);
            System.out.println("loaded:  " + loadedUrl(activity));
            // Kept so that the wait below can tell when the saved config has moved the WebView
            // away from this page.
            String settings = loadedUrl(activity);
            activity.bridge.saveConfig(new JSONObject().put("mode", "local").put("localUrl", server.url()).toString());
            // saveConfig does not load the server page before returning, so the test waits for the
            // loaded URL to change.
            waitFor(() -> !settings.equals(loadedUrl(activity)));
            pageLoaded(activity);
            System.out.println("loaded:  " + loadedUrl(activity));
            System.out.println("toast:   " + ShadowToast.getTextOfLatestToast());
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("dialog:  " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        } finally {
            // The server is stopped even when a wait or print fails, since this class has no
            // @After.
            server.stop();
        }
    }
}
