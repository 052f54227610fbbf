package com.google.android.gms.internal.play_billing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.google.android.material.motion.MotionUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.jvm.functions.Function0;

/**
 * App-side UI helpers the minifier outlined into this package: fading views in and out, starting
 * an activity, asking for the pay dialog and reading motion values from the theme.
 */
public final class j_2 {

    /** Duration of the fades that take no duration. */
    private static final long FADE_DURATION = 300L;

    private j_2() {
    }

    private static void fade(View view, float to, long duration, Function0<?> endAction) {
        view.animate().cancel();
        if (to > 0.0f) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(to).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            private boolean done;

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once, also after a cancel.
                if (done) {
                    return;
                }
                done = true;
                view.animate().setListener(null);
                if (endAction != null) {
                    endAction.invoke();
                }
            }
        }).start();
    }

    /** Makes view visible and fades it in over duration, then runs endAction. */
    public static void e(View view, long duration, Function0<?> endAction) {
        view.setVisibility(View.VISIBLE);
        fade(view, 1.0f, duration, endAction);
    }

    /** Fades view in: a hidden view is made visible at alpha 0 first. */
    public static void f(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
        }
        fade(view, 1.0f, FADE_DURATION, null);
    }

    /** Fades view out and hides it; the event that asked for it is not read. */
    public static void g(View view, Object event) {
        i(view, null, 6);
    }

    /** Fades view out over duration, then runs endAction; the view's visibility is left as is. */
    public static void h(View view, long duration, Function0<?> endAction) {
        fade(view, 0.0f, duration, endAction);
    }

    /**
     * Fades view out, then runs endAction. Bit 2 of mask drops endAction for the default one,
     * which makes the view INVISIBLE.
     */
    public static void i(final View view, Function0<?> endAction, int mask) {
        if ((mask & 4) != 0 || endAction == null) {
            endAction = () -> {
                view.setVisibility(View.INVISIBLE);
                return kotlin.Unit.INSTANCE;
            };
        }
        fade(view, 0.0f, FADE_DURATION, endAction);
    }

    /** The duration the theme gives for attrResId, or defaultDuration. */
    public static int o(Context context, int attrResId, int defaultDuration) {
        return MotionUtils.resolveThemeDuration(context, attrResId, defaultDuration);
    }

    /** The interpolator the theme gives for attrResId, or defaultInterpolator. */
    public static TimeInterpolator p(Context context, int attrResId, TimeInterpolator defaultInterpolator) {
        return MotionUtils.resolveThemeInterpolator(context, attrResId, defaultInterpolator);
    }

    /** Asks for the pay dialog; the screen that shows it takes the activity behind the context as its host. */
    public static void q(Context context) {
        while (!(context instanceof android.app.Activity) && context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        LiveEventBus.get("Camera_ShowPayPopView").post(context);
    }

    /** Starts the activity cls from context. */
    public static void r(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
