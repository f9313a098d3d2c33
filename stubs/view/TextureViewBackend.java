// Stand-in for CameraX's TextureView preview backend (library code merged into the app); plain, no device.
package view;

import core.FrameRequest;

public class TextureViewBackend {
    public FrameRequest request;
    public Object result;
    public RenderCallback renderCallback;
}
