// Stand-in for fragment's dialog fragment (library code merged into the app); plain.
package androidx.fragment.app;

import android.content.DialogInterface;

public class DialogFragment {
    public DialogInterface.OnDismissListener dismissListener;
}
