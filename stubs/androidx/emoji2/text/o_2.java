// Stand-in for emoji2's font loader (library code merged into the app); plain, the font service is not rebuilt.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

import common.EmojiLoadCallback;

public class o_2 {
    public final String authority;
    public final Object d = new Object();
    public Executor f;

    public o_2(String authority) { this.authority = authority; }

    public void a(EmojiLoadCallback callback) {
        Executor executor;
        synchronized (d) { executor = f; }
        executor.execute(() -> callback.onFailed(new UnsupportedOperationException("emoji font service stand-in: no font from " + authority)));
    }
}
