// Stand-in for androidx.webkit's asset-loader path matcher (library code merged into the app): authority, path prefix, handler.
package assetloader;

public final class PathMatcher {
    public final String authority;
    public final String path;
    public final AssetsHandler handler;

    public PathMatcher(String authority, String path, AssetsHandler handler) {
        this.authority = authority;
        this.path = path;
        this.handler = handler;
    }
}
