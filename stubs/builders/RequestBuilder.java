// Stand-in for ML Kit's input-image telemetry record builder (library code merged into the app).
package builders;

import app.dispatch.ImageFormat;
import app.dispatch.ImageSource;

public final class RequestBuilder {
    public ImageFormat format;
    public ImageSource source;
    public int byteSize;
    public int height;
    public int width;
    public long durationMs;
    public int rotation;
}
