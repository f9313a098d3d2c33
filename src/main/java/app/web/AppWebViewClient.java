/*
 * Keeps the activity's page flags in step with WebView navigation and decides how each request is
 * handled. onPageStarted sets onAssetPage for bundled asset pages and onServerPage for pages on the
 * configured local or cloud origin; JsBridge checks both flags before answering. onPageFinished
 * consumes the one-shot flags set by ConnectionTask mode 0. Asset requests are answered from the
 * activity's matcher list. Navigations that leave the asset host, the configured origins and the
 * listed https hosts are handed to other apps.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.CloudServerSource;

import assetloader.AssetRouter;
import assetloader.AssetsHandler;
import assetloader.PathMatcher;

import assetutil.AssetHelper;

import com.bmtlao.stock.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/** WebViewClient of [MainActivity]'s WebView.
 *
 *    [onPageStarted] — track whether the page is a bundled asset page or
 *                      on one of the configured NAS/Cloud origins; stop
 *                      a running scan.
 *    [onPageFinished] — clear history after a server switch and start the
 *                       update check once per active server.
 *    [onReceivedError] — main-frame load fail -> swap to setup page.
 *    [shouldInterceptRequest] — serve bundled assets through the
 *                               activity's asset router.
 *    [shouldOverrideUrlLoading] — keep asset pages, the NAS/Cloud origins
 *                                 and the vendor's own https hosts in the
 *                                 WebView; everything else goes to other apps.
 */
public final class AppWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public AppWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Flushing writes cookies to persistent storage after every page load, so the session
        // survives the process ending.
        CookieManager.getInstance().flush();
        if (url != null && !url.startsWith("https://appassets.androidplatform.net/assets/")) {
            // This flag is one-shot: a server switch sets it and this line consumes it, so back
            // cannot return to pages loaded before the switch.
            if (activity.clearHistoryOnLoad) {
                activity.clearHistoryOnLoad = false;
                activity.webView.clearHistory();
            }
            // This flag is also one-shot, so the update check runs once per active server rather
            // than on every page. Asset pages never trigger it.
            if (!activity.updateChecked) {
                activity.updateChecked = true;
                String base = activity.activeBase;
                if (base != null) {
                    activity.executor.execute(new ConnectionTask(activity, base, 1));
                }
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Asset-host pages enable the setup-side JsBridge methods; any other page disables them.
        activity.onAssetPage = url != null && url.startsWith("https://appassets.androidplatform.net/assets/");
        boolean onServer = false;
        if (url != null) {
            CloudServerSource cfg = activity.serverConfig;
            Uri uri = Uri.parse(url);
            if (CloudServerSource.isSameOrigin(uri, (String) cfg.cache)
                    || CloudServerSource.isSameOrigin(uri, (String) cfg.source)) {
                onServer = true;
            }
        }
        // Only pages whose origin matches the local or cloud URL may use the server-side JsBridge
        // methods. For example, a link to another site turns them off for that page.
        activity.onServerPage = onServer;
        ScannerView sv = activity.scannerOverlay;
        // Any navigation ends a running scan, so the overlay never outlives the page that asked
        // for it.
        if (sv.scanning) sv.stop();
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource failures and failures on asset pages are ignored. Only a failed main-frame
        // load of a non-asset page swaps in the error setup page.
        if (request.isForMainFrame()
                && !request.getUrl().toString().startsWith("https://appassets.androidplatform.net/assets/")) {
            String description = String.valueOf(error.getDescription());
            activity.scannerOverlay.stop();
            activity.loadSetupPage("error", description);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        AssetRouter router = activity.assetRouter;
        Uri url = request.getUrl();
        ArrayList matchers = router.matchers;
        int size = matchers.size();
        int i = 0;
        while (i < size) {
            PathMatcher matcher = (PathMatcher) matchers.get(i);
            i++;
            String prefix = matcher.path;
            AssetsHandler handler;
            // only https requests on the matcher's authority and path prefix are served
            if (url.getScheme().equals("http") || !url.getScheme().equals("http") && !url.getScheme().equals("https")
                    || !url.getAuthority().equals(matcher.authority) || !url.getPath().startsWith(prefix)) {
                handler = null;
            } else {
                handler = matcher.handler;
            }
            if (handler == null) {
                continue;
            }
            // For example, prefix /assets and path /assets/app.js give /app.js, which the slash
            // strip below turns into app.js; a lone / is left as is.
            String path = url.getPath().replaceFirst(prefix, "");
            try {
                AssetHelper helper = handler.helper;
                String assetPath;
                if (path.length() > 1 && path.charAt(0) == '/') {
                    assetPath = path.substring(1);
                } else {
                    assetPath = path;
                }
                InputStream stream = helper.context.getAssets().open(assetPath, AssetManager.ACCESS_STREAMING);
                // .svgz assets are read through a gzip stream, so the WebView receives plain SVG
                // bytes. The MIME type is still guessed from the original path.
                InputStream body = assetPath.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
                String mimeType = AssetHelper.guessMimeType(path);
                return new WebResourceResponse(mimeType, null, body);
            } catch (IOException e) {
                Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
                // An unreadable asset gets an empty response rather than null, so the request is
                // not passed on to the network.
                return new WebResourceResponse(null, null, null);
            }
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String url = uri.toString();
        // Returning false keeps the navigation inside the WebView. Asset pages, the configured
        // origins and the listed https hosts all stay there.
        if (url.startsWith("https://appassets.androidplatform.net/assets/")) {
            return false;
        }
        if (CloudServerSource.isSameOrigin(uri, (String) activity.serverConfig.cache)
                || CloudServerSource.isSameOrigin(uri, (String) activity.serverConfig.source)) {
            return false;
        }
        String host = uri.getHost();
        if ("https".equals(uri.getScheme()) && host != null
                && (host.equals("vendor.example") || host.endsWith(".vendor.example"))) {
            return false;
        }
        // intent: URIs open as browsable-only intents, falling back to browser_fallback_url
        if ("intent".equals(uri.getScheme())) {
            String rawUri = uri.toString();
            try {
                Intent intent = Intent.parseUri(rawUri, Intent.URI_INTENT_SCHEME);
                // Clearing the component and selector and adding BROWSABLE limits the parsed
                // intent to activities that accept browsable links, rather than a component named
                // in the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    String fallback = intent.getStringExtra("browser_fallback_url");
                    if (fallback != null) {
                        Uri fallbackUri = Uri.parse(fallback);
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, fallbackUri));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // intent: URIs are always consumed, even when parsing fails or nothing can open them.
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
        // Returning true stops the WebView from loading the URL itself, whether or not another app
        // took it.
        return true;
    }
}
