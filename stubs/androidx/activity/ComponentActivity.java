// Stand-in for androidx.activity's ComponentActivity (library code merged into the app); a plain Activity.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public final BackCallbackQueue backCallbackQueue = new BackCallbackQueue();
}
