// Stand-in for an injected value holder (library code merged into the app); plain.
package inject;

public class ProviderHolder {
    public Object value;
    public Object callback;
    public Object handler;

    public Object get() { return value; }
}
