/*
 * Wraps a user-visible error report as a Runnable, so background work can post it to a thread that
 * is able to show a Toast. The mode picks one of two fixed prefixes, and the exception's message
 * is appended to it.
 */
package app.web;

import android.widget.Toast;

import com.bmtlao.stock.MainActivity;

/** Shows a background failure to the user as a long Toast.
 *
 *  Selected by {@code mode}:
 *    mode 0  — a download that failed.
 *    default — a file that could not be saved.
 */
public final class ToastErrorTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Exception error;

    public ToastErrorTask(MainActivity activity, Exception error, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // String concatenation turns a null getMessage() into the text null, so an
                // exception without a message still produces a Toast.
                Toast.makeText(activity,
                        "\u0ec2\u0eab\u0ebc\u0e94\u0e9a\u0ecd\u0ec8\u0eaa\u0eb3\u0ec0\u0ea5\u0eb1\u0e94: "
                                + error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                Toast.makeText(activity,
                        "\u0e9a\u0eb1\u0e99\u0e97\u0eb6\u0e81\u0ec4\u0e9f\u0ea5\u0ecc\u0e9a\u0ecd\u0ec8\u0ec4\u0e94\u0ec9: "
                                + error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
