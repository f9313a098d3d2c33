// Stand-in for emoji2's loader callback that frees its executor (library code merged into the app); plain.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import common.EmojiLoadCallback;

public class ExecutorShutdownCallback implements EmojiLoadCallback {
    public final EmojiLoadCallback callback;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(EmojiLoadCallback callback, ThreadPoolExecutor executor) { this.callback = callback; this.executor = executor; }

    @Override public void onFailed(Throwable error) { try { callback.onFailed(error); } finally { executor.shutdown(); } }
}
