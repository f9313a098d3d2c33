// Stand-in for a callback-to-future adapter (library code merged into the app); plain.
package common;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public final class FutureBuilder {
    private FutureBuilder() {}

    @SuppressWarnings("unchecked")
    public static CompletableFuture<Object> from(Object resolver) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        if (resolver instanceof Consumer) ((Consumer<CompletableFuture<Object>>) resolver).accept(future); else future.complete(null);
        return future;
    }
}
