// Stand-in for CameraX's preview layout (library code merged into the app); plain, no device.
package view;

import core.FrameRequest;

public class CameraPreviewLayout {
    public interface RequestSink { void submit(FrameRequest request); }

    public RequestSink requestSink;
}
