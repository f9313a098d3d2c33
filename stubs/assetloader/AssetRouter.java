// Stand-in for androidx.webkit's WebViewAssetLoader (library code merged into the app): its list of path matchers.
package assetloader;

import java.util.ArrayList;

public final class AssetRouter {
    public final ArrayList matchers;

    public AssetRouter(ArrayList matchers) { this.matchers = matchers; }
}
