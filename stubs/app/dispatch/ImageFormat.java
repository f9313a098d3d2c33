// Stand-in for ML Kit's telemetry image formats (library code merged into the app).
package app.dispatch;

public enum ImageFormat { UNKNOWN_FORMAT, NV16, NV21, YV12, YUV_420_888, BITMAP }
