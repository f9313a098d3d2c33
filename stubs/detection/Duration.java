// Stand-in for the scan feedback vibration (library code merged into the app): one 40 ms pulse.
package detection;

import android.os.VibrationEffect;

public final class Duration {
    private Duration() {}

    public static VibrationEffect pattern() {
        return VibrationEffect.createWaveform(new long[] {0L, 40L}, -1);
    }
}
