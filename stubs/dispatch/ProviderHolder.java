// Stand-in for a provider's result holder (library code merged into the app); plain, keeps each delivered result.
package dispatch;

import java.util.HashMap;
import java.util.Map;

public class ProviderHolder {
    public final Map<Object, Object> results = new HashMap<>();

    public void deliver(Object result, Map.Entry<?, ?> entry) { results.put(entry.getKey(), result); }
}
