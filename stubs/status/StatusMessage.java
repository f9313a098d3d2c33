// Stand-in for Play services' connection status (library code merged into the app); plain.
package status;

public class StatusMessage {
    public final int code;

    public StatusMessage(int code) { this.code = code; }
}
