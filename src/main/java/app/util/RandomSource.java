package app.util;

/**
 * Linear interpolation helpers for indicator animations.
 */
public final class RandomSource {
    private RandomSource() {
    }

    /** start + fraction * (end - start), rounded to the nearest int. */
    public static int lerp(int startValue, float fraction, int endValue) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    /**
     * Interpolates from startValue to endValue while fraction goes from startFraction to
     * endFraction; outside that range the nearer end value is held.
     */
    public static float lerpRange(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction < startFraction) {
            return startValue;
        }
        if (fraction > endFraction) {
            return endValue;
        }
        float t = (fraction - startFraction) / (endFraction - startFraction);
        return startValue + t * (endValue - startValue);
    }
}
