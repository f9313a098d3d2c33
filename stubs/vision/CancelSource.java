// Stand-in for Play services' CancellationTokenSource (library code merged into the app).
package vision;

public final class CancelSource {
    public final CancelToken token = new CancelToken();
}
