// Stand-in for CameraX's preview render callback (library code merged into the app); plain, no device.
package view;

public interface RenderCallback {
    void onComplete();
}
