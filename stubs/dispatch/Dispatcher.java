// Stand-in for a transport's dispatcher (library code merged into the app); plain, keeps what it is given.
package dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;

import events.CallbackExecutor;
import image.ImageFormatCode;

public class Dispatcher implements CallbackExecutor {
    public final ConcurrentLinkedQueue<ImageFormatCode> queue = new ConcurrentLinkedQueue<>();

    @Override public void enqueue(ImageFormatCode item) { queue.add(item); }
}
