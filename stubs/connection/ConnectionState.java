// Stand-in for a client connection's state (library code merged into the app); plain.
package connection;

public class ConnectionState {
}
