// Stand-in for Play services' connected client (library code merged into the app); plain.
package logging;

public class LogSink {
    public boolean connected = true;
    public String disconnectReason;

    public void disconnect(String reason) { connected = false; disconnectReason = reason; }
}
