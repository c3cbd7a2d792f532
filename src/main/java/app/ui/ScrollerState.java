package app.ui;

/**
 * Timing and speed of an auto-scroll. The speed ramps up over rampUpMillis from startTime. Once
 * stopped at lastUpdate (-1 while running) with the value lastValue, it ramps down to 0 over
 * elapsed milliseconds (at most rampDownMillis). deltaX and deltaY are the target velocities.
 */
public final class ScrollerState {
    public int rampUpMillis;
    public int rampDownMillis;
    public int elapsed;
    public long startTime;
    public long lastUpdate = -1;
    public float lastValue;
    public float deltaX;
    public float deltaY;

    /** The ramp value, from 0 to 1, at the given time. */
    public float getValueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        // Still running, or asked about a time before the stop.
        if (lastUpdate < 0 || time < lastUpdate) {
            return fraction(time - startTime, rampUpMillis);
        }
        // Falls linearly from lastValue; e.g. lastValue 0.8 and elapsed 200 give 0.6 at 50 ms
        // after the stop.
        return lastValue * (1f - fraction(time - lastUpdate, elapsed));
    }

    private static float fraction(long part, int whole) {
        // A span of 0 or less counts as finished, which also avoids dividing by zero.
        return whole <= 0 ? 1f : Math.min(1f, part / (float) whole);
    }
}
