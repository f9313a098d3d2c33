/*
 * Checks file flows end to end against a local NorthwindServer that the Before method connects to
 * as the local server, and that the After method stops. Saved and downloaded files must come back
 * as a viewer intent whose content: Uri reads back the right bytes through the content resolver,
 * and failures must show a toast and open nothing. File inputs go through the chrome client, the
 * picker launcher and the activity result, and the tests read what the page's callback got.
 */
package com.bmtlao.stock;

import static com.bmtlao.stock.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import northwind.NorthwindServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {
    private NorthwindServer server;
    private MainActivity activity;

    @Before
    public void onServerPage() throws Exception {
        // Names and texts alternate: index.html for the start page, files/report.txt for the
        // download tests.
        server = AppHost.server("index.html", "<p>northwind</p>", "files/report.txt", "stock report");
        activity = AppHost.onServerPage(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the viewer intent and checks that it opens a content: Uri it may read. */
    private String openedText(String mime) throws Exception {
        // The file is written on another thread, so the test polls; peek leaves the intent queued
        // for getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(mime, view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver goes through FileShareProvider.openFile, so this
        // also checks its Uri-to-file mapping.
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void saveFileWritesAndOpensIt() throws Exception {
        activity.bridge.saveFile("a.txt", "text/plain", Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP));
        assertEquals("hello", openedText("text/plain"));
    }

    @Test
    public void saveFileWithBadBase64Toasts() {
        // A single character is not valid base-64, so decoding throws before any file is written.
        activity.bridge.saveFile("b.txt", "text/plain", "a");
        // saveFailed is the toast prefix that ToastErrorTask mode 1 puts before the exception's
        // message.
        String saveFailed = "\u0e9a\u0eb1\u0e99\u0e97\u0eb6\u0e81\u0ec4\u0e9f\u0ea5\u0ecc\u0e9a\u0ecd\u0ec8\u0ec4\u0e94\u0ec9: ";
        waitFor(() -> (saveFailed + "bad base-64").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Null proves no viewer was started after the failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadCarriesCookieAndOpensFile() throws Exception {
        String[] cookie = new String[1];
        // Overrides the folder handler for /files/ to capture the Cookie header the download
        // sends.
        server.server.createContext("/files/", ex -> {
            cookie[0] = ex.getRequestHeaders().getFirst("Cookie");
            byte[] body = "stock report".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // The assertion below expects the download listener to pass this cookie for the server URL
        // on to the request.
        CookieManager.getInstance().setCookie(server.url(), "session=abc");
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart(server.url() + "/files/report.txt", "ua", null, "text/plain", 12);
        assertEquals("stock report", openedText("text/plain"));
        assertEquals("session=abc", cookie[0]);
    }

    @Test
    public void failedDownloadToasts() {
        // missing.txt is not in the served folder, so the server answers 404.
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart(server.url() + "/files/missing.txt", "ua", null, "text/plain", 0);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("HTTP 404"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static WebChromeClient.FileChooserParams params(String accept, int mode) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return mode; }
            @Override public String[] getAcceptTypes() { return new String[] {accept}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            // Only mode, accept types and this intent matter to MainActivity.launchFileChooser;
            // the rest return fixed values.
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        };
    }

    /** Opens the page's file input; the answer lands in picked[0] (picked[1] marks that it came). */
    private Uri[][] choose(String accept, int mode) {
        // picked[1] non-null shows the callback ran, telling a null answer apart from no answer
        // yet.
        Uri[][] picked = new Uri[2][];
        ValueCallback<Uri[]> callback = uris -> {
            picked[0] = uris;
            picked[1] = new Uri[0];
        };
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, params(accept, mode));
        return picked;
    }

    private Intent picker() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must come back through pickerLauncher, or onActivityResult would ignore its
        // result.
        assertEquals(activity.pickerLauncher.requestCode, started.requestCode);
        return started.intent;
    }

    @Test
    public void pickedUriReachesThePage() {
        Uri[][] picked = choose(".pdf,.doc", WebChromeClient.FileChooserParams.MODE_OPEN);
        // A non-image accept type asks for no camera permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Intent chooser = picker();
        // Without the camera there is no chooser wrapping and no initial intents.
        assertFalse(chooser.hasExtra(Intent.EXTRA_INITIAL_INTENTS));
        Uri doc = Uri.parse("content://docs/1");
        // receiveResult hands the result to onActivityResult with the code the activity started
        // the picker with.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(doc));
        assertArrayEquals(new Uri[] {doc}, picked[0]);
    }

    @Test
    public void chooserRules() {
        // multiple: ClipData comes before data
        Uri[][] picked = choose("application/pdf", WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
        Intent chooser = picker();
        assertTrue(chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent().setData(Uri.parse("content://docs/0"));
        ClipData clip = ClipData.newRawUri(null, Uri.parse("content://docs/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://docs/2")));
        data.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[] {Uri.parse("content://docs/1"), Uri.parse("content://docs/2")}, picked[0]);

        // images ask for the camera; a capture with no data answers with the capture Uri
        picked = choose("image/*", WebChromeClient.FileChooserParams.MODE_OPEN);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A granted answer, fed in directly, leads to the picker with the camera capture added.
        activity.onRequestPermissionsResult(activity.permissionLauncher.requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        chooser = picker();
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri captureUri = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Null data with RESULT_OK makes the handler answer with the captureUri the capture intent
        // carried.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {captureUri}, picked[0]);

        // cancel answers null
        picked = choose(".pdf", WebChromeClient.FileChooserParams.MODE_OPEN);
        shadowOf(activity).receiveResult(picker(), Activity.RESULT_CANCELED, null);
        // The callback ran (picked[1] set) but got null.
        assertTrue(picked[1] != null && picked[0] == null);
    }
}
