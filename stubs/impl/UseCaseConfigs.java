// Stand-in for CameraX's use-case config checks and common option keys (library code merged into the app).
package impl;

public final class UseCaseConfigs {
    private UseCaseConfigs() {}

    public static final OptionKey RESOLUTION_OPTION = new OptionKey("camerax.core.imageOutput.resolutionSelector");
    public static final OptionKey TARGET_NAME_OPTION = new OptionKey("camerax.core.target.name");

    /** Checks that a config is there (the stand-in has no conflicting options to reject). */
    public static void validate(Object config) {
        if (config == null) throw new IllegalArgumentException("config is null");
    }
}
