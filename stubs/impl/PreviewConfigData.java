// Stand-in for CameraX's PreviewConfig (library code merged into the app).
package impl;

public final class PreviewConfigData {
    public final FrozenOptions options;

    public PreviewConfigData(FrozenOptions options) { this.options = options; }
}
