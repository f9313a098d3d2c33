// Stand-in for a transport's callback queue (library code merged into the app); plain.
package events;

import image.ImageFormatCode;

public interface CallbackExecutor {
    void enqueue(ImageFormatCode item);
}
