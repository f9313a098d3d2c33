// Stand-in for a pair of client links (library code merged into the app); plain.
package client;

import link.ClientLink;

public class ClientPair {
    public ClientLink primary;
    public ClientLink secondary;
}
