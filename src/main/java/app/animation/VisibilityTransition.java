/*
 * Runs androidx Visibility transitions by combining animators from factories. onAppear and
 * onDisappear both call createAnimatorSet. It asks the primary factory, then the secondary
 * factory, then each extra factory for a matching animator. Where the transition has no duration
 * or interpolator set, it fills them from the theme attributes named in FadeTransition. The
 * collected animators are placed in one AnimatorSet through AppUtils.playAnimatorsTogether.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.internal.play_billing.j_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.motion.MotionInterpolators;
import androidx.transition.Visibility;
import app.util3.AppUtils;

public abstract class VisibilityTransition extends Visibility {
    public VisibilityTransition(FadeVisibilityAnimator fadeVisibilityAnimator, ScaleVisibilityAnimator scaleVisibilityAnimator) {
        this.primaryAnimator = fadeVisibilityAnimator;
        this.secondaryAnimator = scaleVisibilityAnimator;
    }

    /**
     * Adds the factory's appear animator when z10 is true, and its disappear animator otherwise. A
     * null factory or a null animator adds nothing, so an absent factory and a null disappear
     * result from ScaleVisibilityAnimator are both skipped.
     */
    public static void addAnimator(ArrayList arrayList, VisibilityAnimatorFactory visibilityAnimatorFactory, ViewGroup viewGroup, View view, boolean z10) {
        Animator createDisappearAnimator;
        if (visibilityAnimatorFactory == null) {
            return;
        }
        if (z10) {
            createDisappearAnimator = visibilityAnimatorFactory.createAppearAnimator(view);
        } else {
            createDisappearAnimator = visibilityAnimatorFactory.createDisappearAnimator(view);
        }
        if (createDisappearAnimator != null) {
            arrayList.add(createDisappearAnimator);
        }
    }

    @Override
    public final Animator onAppear(ViewGroup viewGroup, View view, androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
        return createAnimatorSet(viewGroup, view, true);
    }

    @Override
    public final Animator onDisappear(ViewGroup viewGroup, View view, androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
        return createAnimatorSet(viewGroup, view, false);
    }

    /**
     * The order in the list is fixed: primary, secondary, then the extra factories in insertion
     * order. Duration and interpolator are stored on the transition itself, not on the set, so the
     * Transition applies them when it runs the returned animator.
     */
    public final AnimatorSet createAnimatorSet(ViewGroup viewGroup, View view, boolean appear) {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList arrayList = new ArrayList();
        addAnimator(arrayList, this.primaryAnimator, viewGroup, view, appear);
        addAnimator(arrayList, this.secondaryAnimator, viewGroup, view, appear);
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            addAnimator(arrayList, (VisibilityAnimatorFactory) it.next(), viewGroup, view, appear);
        }

        Context context = viewGroup.getContext();
        int attrResId;
        if (appear) {
            attrResId = FadeTransition.ENTER_DURATION;
        } else {
            attrResId = FadeTransition.EXIT_DURATION;
        }

        int defaultValue = MotionDefaults.DEFAULT_VALUE;
        // Take the duration from the theme if no duration was set.
        if (attrResId != 0 && getDuration() == -1L) {
            int duration = j_2.o(context, attrResId, -1);
            // A result of -1 leaves the duration unset. Once any call stores a value, later calls
            // find it set, and both directions then keep that first duration.
            if (duration != -1) {
                setDuration(duration);
            }
        }

        // Take the interpolator from the theme if no interpolator was set.
        int interpolatorResId;
        if (appear) {
            interpolatorResId = FadeTransition.ENTER_INTERPOLATOR;
        } else {
            interpolatorResId = FadeTransition.EXIT_INTERPOLATOR;
        }

        LinearInterpolator interpolator = MotionInterpolators.LINEAR;
        // This check also runs only while no interpolator is stored, so the first appear or
        // disappear fixes the easing for every later run.
        if (interpolatorResId != 0 && getInterpolator() == null) {
            setInterpolator(j_2.p(context, interpolatorResId, interpolator));
        }

        AppUtils.playAnimatorsTogether(animatorSet, arrayList);

        return animatorSet;
    }

    /**
     * Extra factories, consulted after the primary and secondary ones; the list starts empty.
     */
    public final ArrayList animators = new ArrayList();
    public final VisibilityAnimatorFactory primaryAnimator;
    public final VisibilityAnimatorFactory secondaryAnimator;
}
