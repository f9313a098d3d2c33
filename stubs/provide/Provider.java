// Stand-in for an injection provider (library code merged into the app); plain.
package provide;

public interface Provider {
    Object get();
}
