// Stand-in for androidx.webkit's asset helper (library code merged into the app): the context and MIME guessing.
package assetutil;

import android.content.Context;

import java.net.URLConnection;

public final class AssetHelper {
    public final Context context;

    public AssetHelper(Context context) { this.context = context; }

    public static String guessMimeType(String path) {
        String mime = URLConnection.guessContentTypeFromName(path);
        return mime != null ? mime : "text/plain";
    }
}
