// Stand-in for ML Kit's telemetry event holder (library code merged into the app).
package holders;

import app.dispatch.Request;

public final class ProviderHolder {
    public final int kind;
    public Request request;

    public ProviderHolder(int kind) { this.kind = kind; }
}
