package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the slide-out of a side container: puts the container back in place and undoes the scale
 * the gesture gave it.
 */
public final class SideBackEndListener extends AnimatorListenerAdapter {
    public final BackProgressSideAnimation animation;
    public final boolean initialX;
    public final int swipeEdge;

    public SideBackEndListener(BackProgressSideAnimation animation, boolean initialX, int swipeEdge) {
        this.animation = animation;
        this.initialX = initialX;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.target.setTranslationX(0.0f);
        animation.updateBackProgress(0.0f, swipeEdge, initialX);
    }
}
