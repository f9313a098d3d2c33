package com.bmtlao.stock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import northwind.NorthwindServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part for the tests: starts the app, finishes WebView loads, waits for tasks. */
final class AppHost {
    private AppHost() {}

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Tells the WebView client that the last loaded URL started and finished, as later loads will. */
    static void pageLoaded(MainActivity activity) {
        WebView webView = activity.webView;
        String url = loadedUrl(activity);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
    }

    static String loadedUrl(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Starts unconfigured, then saves the config from the settings page and waits for the load. */
    static MainActivity connect(String mode, String local, String cloud) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity activity = start();
        pageLoaded(activity);
        String before = loadedUrl(activity);
        activity.bridge.saveConfig(new JSONObject().put("mode", mode).put("localUrl", local).put("cloudUrl", cloud).toString());
        waitFor(() -> !before.equals(loadedUrl(activity)));
        return activity;
    }

    /** Connects to server as the local one, as the settings page does, and finishes its page load. */
    static MainActivity onServerPage(NorthwindServer server) throws Exception {
        MainActivity activity = connect("local", server.url(), "");
        waitFor(() -> loadedUrl(activity).startsWith(server.url()));
        pageLoaded(activity);
        return activity;
    }

    /** A stand-in server on a free port, serving a folder with the given files (name, text pairs). */
    static NorthwindServer server(String... files) throws IOException {
        File root = Files.createTempDirectory("northwind").toFile();
        for (int i = 0; i < files.length; i += 2) {
            File f = new File(root, files[i]);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return new NorthwindServer(0, root);
    }
}
