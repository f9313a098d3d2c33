// Stand-in for ML Kit's barcode value (library code merged into the app): the text ZXing read.
package shared;

public final class BarcodeValue {
    public final String rawValue;

    public BarcodeValue(String rawValue) { this.rawValue = rawValue; }
}
