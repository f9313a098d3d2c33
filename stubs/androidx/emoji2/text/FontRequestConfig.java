// Stand-in for emoji2's font request config (library code merged into the app); plain.
package androidx.emoji2.text;

public class FontRequestConfig {
    public final FontRequestLoader loader;

    public FontRequestConfig(FontRequestLoader loader) { this.loader = loader; }
}
