// Stand-in for CameraX's ResolutionSelector (library code merged into the app).
package resolution;

public final class ResolutionPreference {
    public final AspectPreference aspect;
    public final SizePreference size;

    public ResolutionPreference(AspectPreference aspect, SizePreference size) {
        this.aspect = aspect;
        this.size = size;
    }
}
