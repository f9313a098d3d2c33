// Stand-in for CameraX's future completer (library code merged into the app); plain, holds the outcome.
package future;

public class ResultCompleter {
    public Object value;
    public Throwable error;
    public boolean done;

    public synchronized boolean set(Object v) { if (done) return false; value = v; done = true; return true; }
    public synchronized boolean setException(Throwable t) { if (done) return false; error = t; done = true; return true; }
}
