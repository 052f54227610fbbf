package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public final class FadeVisibilityAnimator implements VisibilityAnimatorFactory {

    @Override
    public final Animator createAppearAnimator(View view) {
        // Fade in to the view's alpha, or to fully opaque if the view is transparent.
        float alpha;
        if (view.getAlpha() == 0.0f) {
            alpha = 1.0f;
        } else {
            alpha = view.getAlpha();
        }

        float threshold = this.threshold;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1f);
        animator.addUpdateListener(new FadeAnimatorUpdater(view, 0.0f, alpha, threshold));
        animator.addListener(new FadeEndListener(view, alpha));

        return animator;
    }

    /**
     * Fades to 0 over the whole animation, then the end listener sets the starting alpha back.
     */
    @Override
    public final Animator createDisappearAnimator(View view) {
        // Fade out from the view's alpha, or from fully opaque if the view is transparent.
        float alpha;
        if (view.getAlpha() == 0.0f) {
            alpha = 1.0f;
        } else {
            alpha = view.getAlpha();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1f);
        animator.addUpdateListener(new FadeAnimatorUpdater(view, alpha, 0.0f, 1.0f));
        animator.addListener(new FadeEndListener(view, alpha));

        return animator;
    }

    /**
     * The fraction at which the fade-in completes; left at 0, the first frame past the start
     * already shows the target alpha.
     */
    public float threshold;
}
