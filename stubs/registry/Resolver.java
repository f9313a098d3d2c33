// Stand-in for ML Kit's lazy instance map (library code merged into the app): one instance per key, made on first get.
package registry;

import app.dispatch.Logger;

import mloptions.ScanOptions;
import mlscan.ScannerEngine;

import java.util.HashMap;

public final class Resolver {
    /** 1: a ScannerEngine per ScanOptions; 2: a Logger per logger Options. */
    public final int kind;
    private final HashMap<Object, Object> instances = new HashMap<>();

    public Resolver(int kind) { this.kind = kind; }

    public synchronized Object get(Object key) {
        Object instance = instances.get(key);
        if (instance == null) {
            instance = kind == 1 ? new ScannerEngine((ScanOptions) key) : new Logger();
            instances.put(key, instance);
        }
        return instance;
    }
}
