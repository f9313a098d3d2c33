// Stand-in for an injection supplier (library code merged into the app); plain.
package supply;

public interface Supplier {
    Object get();
}
