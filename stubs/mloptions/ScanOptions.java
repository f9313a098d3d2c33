// Stand-in for ML Kit's BarcodeScannerOptions (library code merged into the app); the engine reads every format.
package mloptions;

public final class ScanOptions {
}
