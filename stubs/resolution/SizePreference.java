// Stand-in for CameraX's ResolutionStrategy (library code merged into the app).
package resolution;

import android.util.Size;

public final class SizePreference {
    public static final int FALLBACK_CLOSEST_HIGHER_THEN_LOWER = 3;

    public final Size boundSize;
    public final int fallback;

    public SizePreference(Size boundSize) { this(boundSize, FALLBACK_CLOSEST_HIGHER_THEN_LOWER); }

    public SizePreference(Size boundSize, int fallback) {
        this.boundSize = boundSize;
        this.fallback = fallback;
    }
}
