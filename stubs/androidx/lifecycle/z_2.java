// Stand-in for lifecycle's mutable observable value (library code merged into the app); plain.
package androidx.lifecycle;

public class z_2 extends x_2 {
}
