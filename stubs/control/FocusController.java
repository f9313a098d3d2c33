// Stand-in for CameraX's focus and metering controller (library code merged into the app); plain, no device.
package control;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;
import executor.SequentialScheduler;
import future.ResultCompleter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Holds focus and metering state; toMeteringRegions ignores each point's position, the aspect
 * ratio and the mode, and gives one identical centred rectangle a sixth of the crop's size per
 * point, up to max.
 */
public class FocusController {
    public static final MeteringRectangle[] EMPTY_REGIONS = new MeteringRectangle[0];

    public final CameraControlCore control;
    public final SequentialScheduler scheduler;
    public boolean active;
    public Rational previewAspectRatio;
    public FocusResultListener resultListener;
    public ResultCompleter completer;
    public Future autoCancelFuture;
    public Future timeoutFuture;
    public MeteringRectangle[] afRegions = EMPTY_REGIONS;
    public MeteringRectangle[] aeRegions = EMPTY_REGIONS;
    public MeteringRectangle[] awbRegions = EMPTY_REGIONS;
    public boolean afPending;
    public boolean afSkipped;
    public int templateType = 1;
    public int focusState;
    public long sequenceId;

    public FocusController(CameraControlCore control, SequentialScheduler scheduler) { this.control = control; this.scheduler = scheduler; }

    public List<MeteringRectangle> toMeteringRegions(List<?> points, int max, Rational aspectRatio, Rect crop, int mode) {
        List<MeteringRectangle> out = new ArrayList<>();
        int w = crop.width() / 6, h = crop.height() / 6;
        for (int i = 0; i < points.size() && out.size() < max; i++) out.add(new MeteringRectangle(crop.centerX() - w / 2, crop.centerY() - h / 2, w, h, MeteringRectangle.METERING_WEIGHT_MAX));
        return out;
    }
}
