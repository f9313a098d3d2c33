// Stand-in for CameraX's AspectRatioStrategy (library code merged into the app).
package resolution;

public final class AspectPreference {
    public static final int RATIO_DEFAULT = -1;
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;
    public static final int FALLBACK_NONE = 0;
    public static final int FALLBACK_AUTO = 1;

    /** 4:3 preferred, falling back to others. */
    public static final AspectPreference DEFAULT = new AspectPreference(RATIO_4_3, FALLBACK_AUTO);

    public final int ratio;
    public final int fallback;

    public AspectPreference(int ratio, int fallback) {
        this.ratio = ratio;
        this.fallback = fallback;
    }
}
