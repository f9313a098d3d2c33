// Stand-in for Play services' connection manager (library code merged into the app); plain.
package services;

import status.StatusMessage;

public class ConnectionManager {
    public interface Listener { void onResult(StatusMessage status); }

    public Listener listener;
}
