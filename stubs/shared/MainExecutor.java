// Stand-in for ML Kit's main-thread executor lookup (library code merged into the app).
package shared;

import android.content.Context;

import java.util.concurrent.Executor;

public final class MainExecutor {
    private MainExecutor() {}

    public static Executor get(Context context) { return ContextUtil.mainExecutor(context); }
}
