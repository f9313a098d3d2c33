// Stand-in for androidx.webkit's AssetsPathHandler (library code merged into the app): holds the asset helper.
package assetloader;

import assetutil.AssetHelper;

public final class AssetsHandler {
    public final AssetHelper helper;

    public AssetsHandler(AssetHelper helper) { this.helper = helper; }
}
