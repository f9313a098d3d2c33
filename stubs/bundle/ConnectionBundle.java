// Stand-in for a client's connection bundle (library code merged into the app); plain.
package bundle;

public class ConnectionBundle {
    public Object pair;
    public Object session;
}
