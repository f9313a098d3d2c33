// Stand-in for CameraX's PreviewView.ImplementationMode (library code merged into the app).
package preview;

public enum ImplementationMode { PERFORMANCE, COMPATIBLE }
