package app.callbacks;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.R;
import com.google.android.material.motion.MotionUtils;

/**
 * Base of the predictive-back animations: the view they move, the easing applied to the gesture
 * progress, the finish durations (startDuration at no progress down to endDuration at full
 * progress, in ms), the duration of the restoring animation, and the back event in progress.
 * The values come from the theme, with Material's defaults.
 */
public abstract class BackProgressAnimator {
    public final View target;
    public final TimeInterpolator interpolator;
    public final int startDuration;
    public final int endDuration;
    public final int duration;
    public BackEventCompat backEvent;

    public BackProgressAnimator(View target) {
        this.target = target;
        Context context = target.getContext();
        this.interpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));
        this.startDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        this.endDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        this.duration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }
}
