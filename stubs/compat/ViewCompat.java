// Stand-in for core's view compat helper (library code merged into the app); plain.
package compat;

import java.lang.reflect.Field;

public final class ViewCompat {
    private ViewCompat() {}

    public static Field cachedField;
}
