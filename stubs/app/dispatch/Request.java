// Stand-in for ML Kit's input-image telemetry record (library code merged into the app).
package app.dispatch;

import builders.RequestBuilder;

public final class Request {
    public final ImageFormat format;
    public final ImageSource source;
    public final int byteSize;
    public final int height;
    public final int width;
    public final long durationMs;
    public final int rotation;

    public Request(RequestBuilder b) {
        format = b.format;
        source = b.source;
        byteSize = b.byteSize;
        height = b.height;
        width = b.width;
        durationMs = b.durationMs;
        rotation = b.rotation;
    }
}
