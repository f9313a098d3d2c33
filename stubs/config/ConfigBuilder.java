// Stand-in for CameraX's use-case builders (Preview.Builder is kind 6, ImageAnalysis.Builder kind 4) (library code merged into the app).
package config;

import impl.OptionBundle;
import impl.UseCaseConfigs;

/** A use case's options while being built, named after its kind. */
public final class ConfigBuilder {
    public final int kind;
    public final OptionBundle options = OptionBundle.create();

    public ConfigBuilder(int kind) {
        this.kind = kind;
        options.put(UseCaseConfigs.TARGET_NAME_OPTION, kind == 6 ? "Preview" : kind == 4 ? "ImageAnalysis" : "UseCase-" + kind);
    }
}
