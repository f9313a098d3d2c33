// Stand-in for CameraX's FocusMeteringAction and its builder (library code merged into the app).
package cameracore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A focus-and-metering request: built from one point (used for AF, AE and AWB, auto-cancelled
 * after 5 s, as CameraX's default), or copied from another action.
 */
public final class MeteringAction {
    public static final long DEFAULT_AUTO_CANCEL_MILLIS = 5000L;

    public final List<MeteringInput> afPoints;
    public final List<MeteringInput> aePoints;
    public final List<MeteringInput> awbPoints;
    public final long autoCancelMillis;

    public MeteringAction(MeteringInput point) {
        List<MeteringInput> one = Collections.singletonList(point);
        this.afPoints = Collections.unmodifiableList(new ArrayList<>(one));
        this.aePoints = Collections.unmodifiableList(new ArrayList<>(one));
        this.awbPoints = Collections.unmodifiableList(new ArrayList<>(one));
        this.autoCancelMillis = DEFAULT_AUTO_CANCEL_MILLIS;
    }

    public MeteringAction(MeteringAction other) {
        this.afPoints = Collections.unmodifiableList(new ArrayList<>(other.afPoints));
        this.aePoints = Collections.unmodifiableList(new ArrayList<>(other.aePoints));
        this.awbPoints = Collections.unmodifiableList(new ArrayList<>(other.awbPoints));
        this.autoCancelMillis = other.autoCancelMillis;
    }

    public boolean isAutoCancelEnabled() { return autoCancelMillis > 0; }
}
