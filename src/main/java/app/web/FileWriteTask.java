/*
 * Carries a file and its MIME type as a Runnable so opening the file can be queued or posted. run
 * passes the stored pair to MainActivity.openFile, and the mode value does not change what
 * happens.
 */
package app.web;

import com.bmtlao.stock.MainActivity;

import java.io.File;

/** Runnable that hands a written file and its MIME type to
 *  [MainActivity#openFile]. Both modes behave the same.
 */
public final class FileWriteTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final File file;
    public final String mimeType;

    public FileWriteTask(MainActivity activity, File file, String mimeType, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.file = file;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The fields are final, so the task opens exactly the file it was built with.
                activity.openFile(file, mimeType);
                break;
            }
            default: {
                activity.openFile(file, mimeType);
                break;
            }
        }
    }
}
