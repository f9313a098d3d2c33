// Stand-in for CameraX's device inactivity watcher (library code merged into the app); plain, no device.
package device;

public class DeviceInactivityManager {
}
