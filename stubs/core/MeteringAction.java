// Stand-in for CameraX's FocusMeteringAction as the camera control reads it (library code merged into the app).
package core;

import java.util.ArrayList;
import java.util.List;

/** Points for auto focus, auto exposure and auto white balance, and the auto-cancel delay. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MeteringAction {
    public static final long DEFAULT_AUTO_CANCEL_MILLIS = 5000L;

    public final List afPoints;
    public final List aePoints;
    public final List awbPoints;
    /** Zero or less: no auto cancel. */
    public final long autoCancelMillis;

    public MeteringAction(List afPoints, List aePoints, List awbPoints, long autoCancelMillis) {
        this.afPoints = afPoints == null ? new ArrayList() : new ArrayList(afPoints);
        this.aePoints = aePoints == null ? new ArrayList() : new ArrayList(aePoints);
        this.awbPoints = awbPoints == null ? new ArrayList() : new ArrayList(awbPoints);
        this.autoCancelMillis = autoCancelMillis;
    }

    /** The same points and delay as the app-facing action. */
    public MeteringAction(cameracore.MeteringAction action) {
        this(action.afPoints, action.aePoints, action.awbPoints, action.autoCancelMillis);
    }
}
