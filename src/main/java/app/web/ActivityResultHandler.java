/*
 * Delivers activity-result launcher answers back to whatever is waiting in MainActivity's shared
 * fields. Mode 0 hands a permission Boolean to the one-shot resultConsumer that AppWebChromeClient
 * sets. Other modes turn a picker result into the Uri array that the WebView's file-chooser
 * callback expects, then reset fileCallback and captureUri so the next chooser starts clean.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bmtlao.stock.MainActivity;

import java.util.function.Consumer;

import result.LaunchResult;

/** Receives the results of [MainActivity]'s activity-result launchers.
 *
 *  Selected by {@code mode}:
 *    mode 0  — permission launcher (Boolean): consumes the pending
 *              [MainActivity.resultConsumer] and clears it.
 *    default — file-picker launcher: resolves the WebView's pending
 *              file-chooser callback with the picked Uri[], or with the
 *              capture Uri when the picker returned no data.
 */
public final class ActivityResultHandler {
    public final int mode;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onResult(Object raw) {
        switch (mode) {
            case 0: {
                Boolean result = (Boolean) raw;
                Consumer<Boolean> consumer = activity.resultConsumer;
                // The slot is cleared before the call, so a consumer that starts another
                // permission request can install a new resultConsumer without it being wiped here
                // afterwards.
                activity.resultConsumer = null;
                if (consumer != null) consumer.accept(result);
                break;
            }
            default: {
                LaunchResult result = (LaunchResult) raw;
                Uri[] results = null;
                if (result.resultCode == Activity.RESULT_OK) {
                    Intent data = result.data;
                    // Multi-select ClipData takes priority over the single getData Uri. A camera
                    // capture leaves both empty, so captureUri is the last fallback.
                    if (data != null && data.getClipData() != null) {
                        int count = data.getClipData().getItemCount();
                        results = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            results[i] = data.getClipData().getItemAt(i).getUri();
                        }
                    } else if (data != null && data.getData() != null) {
                        results = new Uri[] {data.getData()};
                    } else if (activity.captureUri != null) {
                        results = new Uri[] {activity.captureUri};
                    }
                }
                // On cancel, or any code other than OK, results stays null, which tells the
                // WebView the chooser was dismissed.
                if (activity.fileCallback != null) {
                    activity.fileCallback.onReceiveValue(results);
                }
                activity.fileCallback = null;
                activity.captureUri = null;
                break;
            }
        }
    }
}
