// Stand-in for CameraX's CaptureConfig and its builder (library code merged into the app).
package core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A capture request being built: template, repeating flag, options and callbacks. */
public final class ClientSession {
    public int templateType = -1;
    public boolean repeating;
    public final List<Object> options = new ArrayList<>();
    public final List<Object> callbacks = new ArrayList<>();
    public volatile boolean closed;

    public ClientSession() {}

    public void addOptions(Object optionSet) { options.add(optionSet); }

    public void addCallback(Object callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    /** A copy holding what was added so far. */
    public ClientSession build() {
        ClientSession built = new ClientSession();
        built.templateType = templateType;
        built.repeating = repeating;
        built.options.addAll(options);
        built.callbacks.addAll(callbacks);
        return built;
    }

    public List<Object> getCallbacks() { return Collections.unmodifiableList(callbacks); }

    public void close() { closed = true; }
}
