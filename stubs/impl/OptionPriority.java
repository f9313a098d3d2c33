// Stand-in for CameraX's Config.OptionPriority (library code merged into the app).
package impl;

public enum OptionPriority {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
