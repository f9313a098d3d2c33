// Stand-in for a pending work completion callback (library code merged into the app); plain.
package work;

public interface Worker {
    void complete();
}
