// Stand-in for ML Kit's Barcode (library code merged into the app); wraps one detected code.
package barcode;

import barcodeimpl.ResultKey;

public final class EntryWrapper {
    public final ResultKey key;

    public EntryWrapper(ResultKey key) { this.key = key; }
}
