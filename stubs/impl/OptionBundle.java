// Stand-in for CameraX's MutableOptionsBundle (library code merged into the app).
package impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Options by key, each with a priority; a put of higher or equal priority replaces a value. */
public final class OptionBundle {
    final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();
    final LinkedHashMap<Object, OptionPriority> priorities = new LinkedHashMap<>();

    public OptionBundle() {}

    public static OptionBundle create() { return new OptionBundle(); }

    public void put(Object key, Object value) { putWithPriority(key, OptionPriority.OPTIONAL, value); }

    public void putWithPriority(Object key, OptionPriority priority, Object value) {
        OptionPriority old = priorities.get(key);
        // enum order: ALWAYS_OVERRIDE first (strongest), OPTIONAL last (weakest)
        if (old != null && priority.ordinal() > old.ordinal() && old != OptionPriority.OPTIONAL) return;
        values.put(key, value);
        priorities.put(key, priority);
    }

    public Object get(Object key) { return values.get(key); }

    public Object get(Object key, Object fallback) { return values.containsKey(key) ? values.get(key) : fallback; }

    public boolean contains(Object key) { return values.containsKey(key); }

    public Object remove(Object key) {
        priorities.remove(key);
        return values.remove(key);
    }

    public Map<Object, Object> asMap() { return Collections.unmodifiableMap(values); }
}
