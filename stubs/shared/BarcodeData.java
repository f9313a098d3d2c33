// Stand-in for ML Kit's barcode data of a source of kind 2 (library code merged into the app).
package shared;

public final class BarcodeData {
    public final String rawValue;

    public BarcodeData(String rawValue) { this.rawValue = rawValue; }
}
