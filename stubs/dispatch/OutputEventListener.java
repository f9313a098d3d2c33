// Stand-in for CameraX's processor output event listener (library code merged into the app); plain.
package dispatch;

public class OutputEventListener {
    public final Object processor;
    public final int kind;
    public final Object output;

    public OutputEventListener(Object processor, int kind, Object output) { this.processor = processor; this.kind = kind; this.output = output; }
}
