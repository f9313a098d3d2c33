/*
 * Writes a file that the page hands over as base64 (saveFile) into the app's download folder, off
 * the UI thread, then opens it through FileWriteTask; a failure is shown by ToastErrorTask mode 1.
 */
package files;

import android.os.Environment;
import android.util.Base64;

import app.web.FileWriteTask;
import app.web.ToastErrorTask;

import com.bmtlao.stock.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class SaveFileTask implements Runnable {
    public final MainActivity activity;
    public final String filename;
    public final String base64;
    public final String mimeType;
    public final int mode;

    public SaveFileTask(MainActivity activity, String filename, String base64, String mimeType, int mode) {
        this.activity = activity;
        this.filename = filename;
        this.base64 = base64;
        this.mimeType = mimeType;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            File file = new File(dir, filename);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            activity.runOnUiThread(new FileWriteTask(activity, file, mimeType, 0));
        } catch (Exception e) {
            activity.runOnUiThread(new ToastErrorTask(activity, e, 1));
        }
    }
}
