// Stand-in for the completion listener that closes a camera frame (library code merged into the app).
package callbacks;

import cameracore.ImageProxy;

import tasks.PendingTask;

public final class ProxyCloser {
    public final int kind;
    public final ImageProxy proxy;

    public ProxyCloser(int kind, ImageProxy proxy) {
        this.kind = kind;
        this.proxy = proxy;
    }

    /** Runs when the task completes, whether it succeeded or failed. */
    public void onComplete(PendingTask task) { proxy.close(); }
}
