// Stand-in for a pending work continuation (library code merged into the app); plain.
package work;

public class Continuation {
    public final Object lock = new Object();
    public Object listener;
}
