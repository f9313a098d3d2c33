// Stand-in for the adapter that turns a function into the one FutureUtils.transform applies (library code merged into the app).
package function;

import java.util.function.Function;

/** Applies the wrapped function; kind only tells which wrapper the shrunk code built. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FunctionAdapter implements Function {
    public final int kind;
    public final Function function;

    public FunctionAdapter(int kind, Function function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public Object apply(Object input) { return function.apply(input); }
}
