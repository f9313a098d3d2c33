// Stand-in for emoji2's font loader (library code merged into the app); plain, the font service is not rebuilt.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

import common.EmojiLoadCallback;

public class FontRequestLoader {
    public final String authority;
    public final Object lock = new Object();
    public Executor executor;

    public FontRequestLoader(String authority) { this.authority = authority; }

    public void load(EmojiLoadCallback callback) {
        Executor runner;
        synchronized (lock) { runner = executor; }
        runner.execute(() -> callback.onFailed(new UnsupportedOperationException("emoji font service stand-in: no font from " + authority)));
    }
}
