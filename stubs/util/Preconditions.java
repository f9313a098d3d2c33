// Stand-in for a library's argument checks (library code merged into the app); plain.
package util;

public final class Preconditions {
    private Preconditions() {}

    public static void checkArgument(String message, boolean ok) { if (!ok) throw new IllegalArgumentException(message); }
}
