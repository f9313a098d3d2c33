// Stand-in for ML Kit's telemetry event types (library code merged into the app).
package app.dispatch;

public enum EventType { INPUT_IMAGE_CONSTRUCTION }
