// Stand-in for CameraX's surface request state listener (library code merged into the app); plain, no renderer.
package app.task;

import core.FrameRequest;

public class RequestStateListener {
    public final Object processor;
    public final int kind;
    public final FrameRequest request;

    public RequestStateListener(Object processor, int kind, FrameRequest request) { this.processor = processor; this.kind = kind; this.request = request; }
}
