// Stand-in for CameraX's ImageAnalysis use case (library code merged into the app).
package core;

import cameracore.FrameAnalyzer;
import cameracore.ImageProxy;

import impl.AnalysisConfig;

import java.util.concurrent.Executor;

/** The frame analysis: each frame the camera delivers goes to the analyzer on its executor. */
public final class FrameAnalysis extends UseCase {
    public final AnalysisConfig analysisConfig;
    private Executor executor;
    private FrameAnalyzer analyzer;

    public FrameAnalysis(AnalysisConfig config) {
        super(config);
        this.analysisConfig = config;
    }

    public synchronized void setAnalyzer(Executor executor, FrameAnalyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    public synchronized FrameAnalyzer getAnalyzer() { return analyzer; }

    public synchronized Executor getExecutor() { return executor; }

    /** Hands frame to the analyzer on its executor; false (frame closed) when none is set. */
    public boolean deliver(final ImageProxy frame) {
        final FrameAnalyzer a;
        final Executor e;
        synchronized (this) {
            a = analyzer;
            e = executor;
        }
        if (a == null || e == null) {
            frame.close();
            return false;
        }
        e.execute(() -> a.analyze(frame));
        return true;
    }
}
