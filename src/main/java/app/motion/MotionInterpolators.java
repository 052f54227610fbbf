package app.motion;

import android.view.animation.LinearInterpolator;

/**
 * Shared motion interpolators; LINEAR is the fallback when a theme gives no easing.
 */
public final class MotionInterpolators {
    public static final LinearInterpolator LINEAR = new LinearInterpolator();

    private MotionInterpolators() {
    }
}
