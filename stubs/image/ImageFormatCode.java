// Stand-in for Play services' coded wrapper (library code merged into the app); plain.
package image;

public class ImageFormatCode {
    public final int code;
    public final Object target;

    public ImageFormatCode(int code, Object target) { this.code = code; this.target = target; }
}
