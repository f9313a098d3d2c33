// Stand-in for Play services' CancellationToken (library code merged into the app).
package vision;

public final class CancelToken {
    public volatile boolean cancelled;
}
