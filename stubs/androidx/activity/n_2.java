// Stand-in for androidx.activity's ComponentActivity (library code merged into the app); a plain Activity.
package androidx.activity;

import android.app.Activity;

public class n_2 extends Activity {
    public final e_2 G = new e_2();
}
