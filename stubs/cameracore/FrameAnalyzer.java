// Stand-in for CameraX's ImageAnalysis.Analyzer (library code merged into the app).
package cameracore;

public interface FrameAnalyzer {
    /** Gets one frame; the analyzer closes it when done. */
    void analyze(ImageProxy imageProxy);
}
