// Stand-in for Play services' Preconditions (library code merged into the app).
package checks;

public final class Check {
    private Check() {}

    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}
