// Stand-in for CameraX's GL state checks (library code merged into the app); plain, no renderer.
package gl;

public final class GlChecks {
    public static void checkInitialized(boolean initialized, boolean expected) { if (initialized != expected) throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized"); }
    public static void checkGlThread(Thread glThread) { if (Thread.currentThread() != glThread) throw new IllegalStateException("Method call must be on the GL thread"); }
}
