// Stand-in for CameraX's Config.Option (library code merged into the app).
package impl;

public final class OptionKey {
    public final String id;

    public OptionKey(String id) { this.id = id; }

    @Override
    public String toString() { return id; }
}
