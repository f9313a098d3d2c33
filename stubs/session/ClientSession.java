// Stand-in for a client session told of closed links (library code merged into the app); plain.
package session;

public class ClientSession {
    public int closedLinks;

    public void linkClosed(int code) { closedLinks |= code; }
}
