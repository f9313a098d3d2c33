// Stand-in for the GL renderer's dynamic-range / input configuration (library code merged into the app).
package core;

/** What a GL renderer is initialised with. */
public final class RenderConfig {
    public final int encoding;
    public final int bitDepth;

    public RenderConfig() { this(1, 8); }

    public RenderConfig(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    public boolean is10Bit() { return bitDepth == 10; }
}
