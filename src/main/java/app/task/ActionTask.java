/* A bridge action run on the UI thread. kind 19 (openSettings) shows the settings page. */
package app.task;

import app.web.JsBridge;

public final class ActionTask implements Runnable {
    public final int kind;
    public final JsBridge bridge;

    public ActionTask(int kind, JsBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                bridge.activity.loadSetupPage("settings", null);
                break;
        }
    }
}
