// Stand-in for emoji2's font provider lookup (library code merged into the app); plain, asks the package manager.
package common;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.p_2;

public final class EmojiFonts {
    private EmojiFonts() {}

    public static p_2 find(Context context) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider("com.google.android.gms.fonts", 0);
        return info == null ? null : new p_2(new o_2(info.authority));
    }
}
