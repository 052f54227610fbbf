/*
 * Names the theme attributes that VisibilityTransition reads when no duration or interpolator is
 * set: a medium duration with decelerating emphasized easing for appearing views, and a short
 * duration with accelerating emphasized easing for disappearing ones.
 */
package app.animation;

import com.google.android.material.R;

public final class FadeTransition extends VisibilityTransition {
    public FadeTransition(FadeVisibilityAnimator fadeVisibilityAnimator, ScaleVisibilityAnimator scaleVisibilityAnimator) {
        super(fadeVisibilityAnimator, scaleVisibilityAnimator);
    }

    public static final int ENTER_DURATION = R.attr.motionDurationMedium4;
    public static final int ENTER_INTERPOLATOR = R.attr.motionEasingEmphasizedDecelerateInterpolator;
    public static final int EXIT_DURATION = R.attr.motionDurationShort3;
    public static final int EXIT_INTERPOLATOR = R.attr.motionEasingEmphasizedAccelerateInterpolator;
}
