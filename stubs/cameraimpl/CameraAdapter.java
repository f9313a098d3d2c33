// Stand-in for CameraX's CameraUseCaseAdapter (library code merged into the app).
package cameraimpl;

import core.UseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A camera with its info, its control and the use cases attached to it. */
public final class CameraAdapter {
    public final AdapterInfo cameraInfo;
    public final MeteringControl cameraControl;
    private final List<UseCase> useCases = new ArrayList<>();

    public CameraAdapter(CameraDetails details) {
        this.cameraInfo = new AdapterInfo(details);
        this.cameraControl = new MeteringControl(details);
    }

    public synchronized void addUseCases(List<UseCase> cases) {
        for (UseCase c : cases) if (!useCases.contains(c)) useCases.add(c);
    }

    public synchronized void removeUseCases(List<UseCase> cases) { useCases.removeAll(cases); }

    public synchronized List<UseCase> getUseCases() { return Collections.unmodifiableList(new ArrayList<>(useCases)); }
}
