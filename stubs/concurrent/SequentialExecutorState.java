// Stand-in for a sequential executor's state (library code merged into the app); plain.
package concurrent;

import java.util.ArrayDeque;

public class SequentialExecutorState {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int runningState = 1;
    public long runCount;
}
