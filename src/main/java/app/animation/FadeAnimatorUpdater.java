/*
 * Turns the animator's current value into a view alpha: below startFraction the view holds
 * fromAlpha, at or past endFraction it holds toAlpha, and in between the alpha comes from t6_2.a,
 * given both alphas and the progress within that window. startFraction is always 0.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.gms.internal.measurement.t6_2;

public final class FadeAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float startFraction;
    public final float endFraction;
    public final float fromAlpha;
    public final float toAlpha;
    public final View view;

    public FadeAnimatorUpdater(View view, float f, float f2, float f3) {
        this.view = view;
        this.fromAlpha = f;
        this.toAlpha = f2;
        this.startFraction = 0.0f;
        this.endFraction = f3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int defaultValue = MotionDefaults.DEFAULT_VALUE;
        float f;

        float f2 = this.fromAlpha;

        if (fraction < this.startFraction) {
            f = f2;
        } else {
            float f3 = this.endFraction;
            if (fraction >= f3) {
                f = this.toAlpha;
            } else {
                // With endFraction 0.5 and a value of 0.25, the window progress is 0.25 / 0.5 =
                // 0.5. This branch is reached only when endFraction is above 0, so the division
                // never uses a zero span.
                f = t6_2.a(this.toAlpha, f2, (fraction - this.startFraction) / (f3 - this.startFraction), f2);
            }
        }
        view.setAlpha(f);
    }
}
