/*
 * Sets a view's X and Y scale back to fixed values when an animation ends. ScaleVisibilityAnimator
 * passes the scale the view had before it began, so scaling does not build up over repeated runs.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ScaleEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final float scaleX;
    public final float scaleY;

    public ScaleEndListener(View view, float f, float f10) {
        this.view = view;
        this.scaleX = f;
        this.scaleY = f10;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View view = this.view;
        view.setScaleX(this.scaleX);
        view.setScaleY(this.scaleY);
    }
}
