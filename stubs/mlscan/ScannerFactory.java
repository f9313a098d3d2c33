// Stand-in for ML Kit's barcode scanner factory component (library code merged into the app).
package mlscan;

import mlcommon.ExecutorSelector;

import registry.Resolver;

public final class ScannerFactory {
    /** One ScannerEngine per ScanOptions. */
    public final Resolver engines = new Resolver(1);
    public final ExecutorSelector executors = new ExecutorSelector();
}
