// Stand-in for CameraX's preview surface provider relay (library code merged into the app); plain, no device.
package layout;

public class SurfaceProviderRelay {
    public final Object owner;

    public SurfaceProviderRelay(Object owner) { this.owner = owner; }
}
