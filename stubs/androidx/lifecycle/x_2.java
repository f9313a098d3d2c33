// Stand-in for lifecycle's observable value (library code merged into the app); plain, keeps its observers.
package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public class x_2 {
    public final Set<Object> observers = new LinkedHashSet<>();

    public void e(Object observer) { observers.add(observer); }

    public void h(Object observer) { observers.remove(observer); }
}
