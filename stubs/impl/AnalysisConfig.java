// Stand-in for CameraX's ImageAnalysisConfig (library code merged into the app).
package impl;

public final class AnalysisConfig {
    /** Backpressure strategy: 0 keeps only the latest frame, 1 blocks the producer. */
    public static final OptionKey MODE_OPTION = new OptionKey("camerax.core.imageAnalysis.backpressureStrategy");

    public final FrozenOptions options;

    public AnalysisConfig(FrozenOptions options) { this.options = options; }

    public int backpressureMode() {
        Object mode = options.get(MODE_OPTION);
        return mode instanceof Integer ? (Integer) mode : 0;
    }

    public Object resolutionPreference() { return options.get(UseCaseConfigs.RESOLUTION_OPTION); }
}
