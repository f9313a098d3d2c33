// Stand-in for CallbackToFutureAdapter.Resolver (library code merged into the app).
package futures;

/** Starts the work behind a future and completes it through the completer later or at once. */
public interface Resolver {
    /** Returns a label for the future (may be null). */
    Object attachCompleter(Completer completer) throws Exception;
}
