// Stand-in for a closable client link (library code merged into the app); plain.
package link;

import java.util.concurrent.CompletableFuture;

public class ClientLink {
    public final CompletableFuture<Void> closed = new CompletableFuture<>();

    public void close() { closed.complete(null); }
}
