// Stand-in for AndroidX's Consumer (library code merged into the app).
package function;

public interface ValueConsumer {
    void accept(Object value);
}
