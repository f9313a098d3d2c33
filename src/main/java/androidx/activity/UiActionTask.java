/*
 * UI-thread actions of MainActivity that the bridge posts. kind 3 stops a running scan; kind 4
 * picks the server by mode and connects (the ping runs on the executor, ConnectionTask mode 0 on
 * the UI thread); kind 5 leaves a setup page.
 */
package androidx.activity;

import app.core.CloudServerSource;
import app.web.ConnectionTask;

import com.bmtlao.stock.MainActivity;

public final class UiActionTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public UiActionTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                activity.scannerOverlay.stop();
                break;
            case 4: {
                CloudServerSource cfg = activity.serverConfig;
                String mode = (String) cfg.state;
                String local = (String) cfg.cache;
                String cloud = (String) cfg.source;
                activity.executor.execute(() -> {
                    String url;
                    if ("local".equals(mode)) {
                        url = local.isEmpty() ? null : local;
                    } else if ("cloud".equals(mode)) {
                        url = cloud;
                    } else {
                        url = !local.isEmpty() && CloudServerSource.pingServer(4000, local).success ? local : cloud;
                    }
                    activity.runOnUiThread(new ConnectionTask(activity, url, 0));
                });
                break;
            }
            default:
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
                break;
        }
    }
}
