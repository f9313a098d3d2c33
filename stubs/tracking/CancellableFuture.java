// Stand-in for CameraX's tracked request future (library code merged into the app); plain, no device.
package tracking;

public class CancellableFuture {
}
