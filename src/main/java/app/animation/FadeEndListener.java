/*
 * Sets the view to a fixed alpha when an animation ends. Animator also ends a cancelled animation,
 * so the view lands on that alpha either way.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeEndListener extends AnimatorListenerAdapter {
    public final float alpha;
    public final View view;

    public FadeEndListener(View view, float f) {
        this.view = view;
        this.alpha = f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setAlpha(this.alpha);
    }
}
