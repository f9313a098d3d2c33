// Stand-in for emoji2's font request config (library code merged into the app); plain.
package androidx.emoji2.text;

public class p_2 {
    public final o_2 a;

    public p_2(o_2 loader) { this.a = loader; }
}
