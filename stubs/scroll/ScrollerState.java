// Stand-in for appcompat's auto-scroll ramp (library code merged into the app); plain.
package scroll;

public class ScrollerState {
    public long startTime;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue = 0.5f;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float valueAt(long now) {
        if (now < startTime) return 0f;
        if (stopTime < 0 || now < stopTime) return 0.5f * Math.min(1f, (now - startTime) / (float) rampUpDuration);
        return stopValue + (1f - stopValue) * Math.min(1f, (now - stopTime) / (float) rampDownDuration);
    }
}
