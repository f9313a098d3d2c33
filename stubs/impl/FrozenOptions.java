// Stand-in for CameraX's OptionsBundle, the read-only copy (library code merged into the app).
package impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrozenOptions {
    private final Map<Object, Object> values;
    private final Map<Object, OptionPriority> priorities;

    private FrozenOptions(Map<Object, Object> values, Map<Object, OptionPriority> priorities) {
        this.values = Collections.unmodifiableMap(values);
        this.priorities = Collections.unmodifiableMap(priorities);
    }

    /** A read-only copy of bundle as it is now. */
    public static FrozenOptions from(OptionBundle bundle) {
        return new FrozenOptions(new LinkedHashMap<>(bundle.values), new LinkedHashMap<>(bundle.priorities));
    }

    public static FrozenOptions empty() { return from(new OptionBundle()); }

    /**
     * A key that is not set gives null here, unlike CameraX's OptionsBundle.retrieveOption, which
     * throws IllegalArgumentException.
     */
    public Object get(Object key) { return values.get(key); }

    public Object get(Object key, Object fallback) { return values.containsKey(key) ? values.get(key) : fallback; }

    public boolean contains(Object key) { return values.containsKey(key); }

    public OptionPriority priorityOf(Object key) { return priorities.get(key); }

    public Map<Object, Object> asMap() { return values; }
}
