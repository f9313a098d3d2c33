// Stand-in for emoji2's font provider lookup (library code merged into the app); plain, asks the package manager.
package common;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.emoji2.text.FontRequestLoader;
import androidx.emoji2.text.FontRequestConfig;

public final class EmojiFonts {
    private EmojiFonts() {}

    public static FontRequestConfig find(Context context) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider("com.google.android.gms.fonts", 0);
        return info == null ? null : new FontRequestConfig(new FontRequestLoader(info.authority));
    }
}
