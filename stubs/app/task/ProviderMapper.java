// Stand-in for the function that maps the initialised camera system to the provider (library code merged into the app).
package app.task;

import java.util.function.Function;

/** Kind 4: hands the initialised camera system to the configure step and gives back the provider. */
@SuppressWarnings("rawtypes")
public final class ProviderMapper implements Function {
    public final int kind;
    public final androidx.camera.lifecycle.ProviderConfigurer configure;

    public ProviderMapper(int kind, androidx.camera.lifecycle.ProviderConfigurer configure) {
        this.kind = kind;
        this.configure = configure;
    }

    @Override
    public Object apply(Object cameraSystem) { return configure.apply(cameraSystem); }
}
