/*
 * Builds scale animators for views appearing or disappearing. Appearing plays one pair of fields
 * forward: the primary pair, or the secondary pair when isMirrored is true. Disappearing plays the
 * other pair in reverse, and it returns null unless canDisappear is true.
 * VisibilityTransition.addAnimator skips a null animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class ScaleVisibilityAnimator implements VisibilityAnimatorFactory {
    public boolean canDisappear;
    public boolean isMirrored;
    public float primaryScaleX;
    public float primaryScaleY;
    public float secondaryScaleX;
    public float secondaryScaleY;

    /**
     * Both factors apply to both axes: f is the start multiple and f10 the end multiple of the
     * current scale. For example, at scale 2 with f = 0.8 and f10 = 1, SCALE_X and SCALE_Y go from
     * 1.6 to 2, and the end listener then sets the scale back to 2.
     */
    public static ObjectAnimator createScaleAnimator(View view, float f, float f10) {
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, f * scaleX, f10 * scaleX), PropertyValuesHolder.ofFloat(View.SCALE_Y, f * scaleY, f10 * scaleY));
        scaleAnimator.addListener(new ScaleEndListener(view, scaleX, scaleY));
        return scaleAnimator;
    }

    @Override
    public final Animator createAppearAnimator(View view) {
        if (this.isMirrored) {
            return createScaleAnimator(view, this.secondaryScaleX, this.secondaryScaleY);
        } else {
            return createScaleAnimator(view, this.primaryScaleX, this.primaryScaleY);
        }
    }

    @Override
    public final Animator createDisappearAnimator(View view) {
        if (!this.canDisappear) {
            return null;
        } else if (this.isMirrored) {
            return createScaleAnimator(view, this.primaryScaleY, this.primaryScaleX);
        } else {
            return createScaleAnimator(view, this.secondaryScaleY, this.secondaryScaleX);
        }
    }
}
