/*
 * Scales a target view and its direct children in step with a back gesture, then either slides the
 * view off the screen edge or animates its scale back to 1. updateBackProgress maps each
 * interpolated progress value onto X and Y scale changes, bounded by three pixel distances read
 * from resources. startBackAnimation translates the view out by its scaled width plus margin.
 * restoreScale undoes the scaling. All three act on the superclass's target, and restoreScale runs
 * only while the superclass's backEvent field is set, clearing it as it runs.
 */
package app.callbacks;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;

import com.google.android.material.R;

import easing.AnimationEase;
import motion.Lerp;

public final class BackProgressSideAnimation extends BackProgressAnimator {
    /**
     * Maximum pixel distances, read once from Material dimension resources; updateBackProgress
     * divides them by the view's current size to turn them into scale fractions.
     */
    public final float growScaleXDistance;
    public final float scaleYDistance;
    public final float shrinkScaleXDistance;

    public BackProgressSideAnimation(View view) {
        super(view);
        Resources res = view.getResources();
        this.shrinkScaleXDistance = res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        this.growScaleXDistance = res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        this.scaleYDistance = res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

    /**
     * initialX is compared with the swipe side: when they agree the container grows in X,
     * otherwise it shrinks.
     */
    public final void updateBackProgress(float progress, int swipeEdge, boolean initialX) {
        float interpolatedProgress = this.interpolator.getInterpolation(progress);
        View view = this.target;
        // Resolves relative gravity to absolute using the view's layout direction, then tests for
        // the Gravity.LEFT bits (3), so a left-edge swipe gives true.
        boolean isSlightlyRightSwipeOnLTREdge = (Gravity.getAbsoluteGravity(swipeEdge, view.getLayoutDirection()) & 3) == 3;
        boolean sameSign = initialX == isSlightlyRightSwipeOnLTREdge;
        int width = view.getWidth();
        int height = view.getHeight();
        // A view with zero or negative size is left untouched, which also keeps the divisions
        // below from dividing by zero.
        if (!((float) width <= 0.0f) && !((float) height <= 0.0f)) {
            // Example: a width of 400 px and a shrink distance of 24 px give 0.06, so at
            // interpolated progress 0.5 a shrinking swipe yields scaleXDelta -0.03 and scaleX
            // 0.97.
            float scaleXDirectionChangePoint = this.shrinkScaleXDistance / ((float) width);
            float growScaleXDirectionChangePoint = this.growScaleXDistance / ((float) width);
            float scaleYDirectionChangePoint = this.scaleYDistance / ((float) height);
            // The pivot sits on the swipe edge: the left edge for a left swipe, the right edge
            // otherwise.
            view.setPivotX(isSlightlyRightSwipeOnLTREdge ? 0.0f : (float) width);
            float currentScaleXChangePoint = sameSign ? growScaleXDirectionChangePoint : -scaleXDirectionChangePoint;
            float scaleXDelta = Lerp.lerp(0.0f, currentScaleXChangePoint, interpolatedProgress);
            float scaleXForContainer = scaleXDelta + 1.0f;
            view.setScaleX(scaleXForContainer);
            float scaleYForContainer = 1.0f - Lerp.lerp(0.0f, scaleYDirectionChangePoint, interpolatedProgress);
            view.setScaleY(scaleYForContainer);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    // Child pivots are given in the child's own coordinates: width - right +
                    // childWidth equals width - left, which is the container's right edge, and
                    // -left is its left edge; -top is the container's top edge.
                    child.setPivotX(isSlightlyRightSwipeOnLTREdge ? ((float) (width - child.getRight())) + ((float) child.getWidth()) : (float) (-child.getLeft()));
                    child.setPivotY((float) (-child.getTop()));
                    float childScaleX = sameSign ? 1.0f - scaleXDelta : 1.0f;
                    // The child's Y scale makes container scale times child scale equal on both
                    // axes, so children keep their aspect ratio; a container scaleY of zero falls
                    // back to 1 to avoid dividing by zero.
                    float childScaleY = scaleYForContainer != 0.0f ? (scaleXForContainer / scaleYForContainer) * childScaleX : 1.0f;
                    child.setScaleX(childScaleX);
                    child.setScaleY(childScaleY);
                }
            }
        }
    }

    public final void startBackAnimation(BackEventCompat backEvent, int swipeEdge, AnimatorListenerAdapter listener, ValueAnimator.AnimatorUpdateListener endUpdateListener) {
        // isForwardBack comes from the event's own swipe edge, separately from the swipeEdge
        // argument that sets direction below; SideBackEndListener receives both.
        boolean isForwardBack = backEvent.getSwipeEdge() == 0;
        boolean isRightSwipeOnLTREdge = (Gravity.getAbsoluteGravity(swipeEdge, this.target.getLayoutDirection()) & 3) == 3;
        // The on-screen width after scaling, so the slide covers what is actually visible; for
        // example, width 400 at scaleX 0.97 gives 388.
        float scaleXOffset = ((float) this.target.getWidth()) * this.target.getScaleX();
        ViewGroup.LayoutParams layoutParams = this.target.getLayoutParams();
        // The view slides left for a left-gravity swipe and right otherwise, by the scaled width
        // plus leftMargin or rightMargin respectively, or plus 0 when the layout params carry no
        // margins.
        ObjectAnimator finishTranslationXAnimator = ObjectAnimator.ofFloat(this.target, View.TRANSLATION_X, isRightSwipeOnLTREdge ? -(scaleXOffset + ((float) (layoutParams instanceof ViewGroup.MarginLayoutParams ? isRightSwipeOnLTREdge ? ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin : ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin : 0))) : scaleXOffset + ((float) (layoutParams instanceof ViewGroup.MarginLayoutParams ? isRightSwipeOnLTREdge ? ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin : ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin : 0)));
        if (endUpdateListener != null) {
            finishTranslationXAnimator.addUpdateListener(endUpdateListener);
        }
        finishTranslationXAnimator.setInterpolator(new AnimationEase(1));
        // The duration comes from Lerp.lerpInt over startDuration, endDuration and the gesture's
        // progress, so it changes with how far the gesture had gone.
        finishTranslationXAnimator.setDuration(Lerp.lerpInt(this.startDuration, backEvent.getProgress(), this.endDuration));
        // SideBackEndListener is added before the caller's listener, so the animator notifies it
        // first for each lifecycle event.
        finishTranslationXAnimator.addListener(new SideBackEndListener(this, isForwardBack, swipeEdge));
        finishTranslationXAnimator.addListener(listener);
        finishTranslationXAnimator.start();
    }

    public final void restoreScale() {
        // The pending event is read and cleared first, so a second call without a new event does
        // nothing.
        BackEventCompat backEvent = this.backEvent;
        this.backEvent = null;
        if (backEvent != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(this.target, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.target, View.SCALE_Y, 1.0f));
            View view = this.target;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    // Separate playTogether calls set no order between them, so every animator in
                    // the set starts at once and shares the duration set below.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
                }
            }
            animatorSet.setDuration(this.duration);
            animatorSet.start();
        }
    }
}
