// Stand-in for ML Kit's component registry (library code merged into the app); makes each component once.
package mlcommon;

import mlscan.ScannerFactory;

import java.util.HashMap;

public final class ComponentContext {
    private static final ComponentContext INSTANCE = new ComponentContext();

    private final HashMap<Class<?>, Object> components = new HashMap<>();

    public static ComponentContext getInstance() { return INSTANCE; }

    public synchronized Object get(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type != ScannerFactory.class) throw new IllegalArgumentException("No component " + type.getName());
            component = new ScannerFactory();
            components.put(type, component);
        }
        return component;
    }
}
