// Stand-in for ML Kit's telemetry image sources (library code merged into the app).
package app.dispatch;

public enum ImageSource { ANDROID_MEDIA_IMAGE }
