/*
 * Supplies appear and disappear animators for a view; VisibilityTransition skips a null result.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

public interface VisibilityAnimatorFactory {
    Animator createAppearAnimator(View view);

    Animator createDisappearAnimator(View view);
}
