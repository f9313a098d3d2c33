/*
 * Starts a request whose answer comes back to the activity: a permission name is asked through the
 * activity's permission request (answer in onRequestPermissionsResult), an Intent is started for a
 * result (answer in onActivityResult). Both carry this launcher's request code.
 */
package result;

import android.app.Activity;
import android.content.Intent;

public final class ResultLauncher {
    public final Activity activity;
    public final int requestCode;

    public ResultLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(Object input) {
        if (input instanceof String) {
            activity.requestPermissions(new String[] {(String) input}, requestCode);
        } else {
            activity.startActivityForResult((Intent) input, requestCode);
        }
    }
}
