/*
 * Draws a 12-spoke loading spinner and animates it by stepping the whole figure around its centre.
 * The ValueAnimator feeds onAnimationUpdate, which turns its value into a rotation snapped to 30
 * degrees and requests a redraw. draw then paints the cached spoke path twelve times with rising
 * alpha. start attaches this drawable as the update listener and stop removes all listeners, so
 * updates flow only between those two calls.
 */
package ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import drawables.PaintedDrawable;

public final class SpinnerDrawable extends PaintedDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final Path arcPath = new Path();
    public int cachedHeight = 0;
    public int cachedWidth = 0;
    public int rotationDegrees = 0;

    public SpinnerDrawable() {
        super(1);
        // Runs linearly from 30 to 3600 over 10 seconds and restarts forever. That is ten turns,
        // one per second, taken in 30 degree jumps.
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(30, 3600);
        this.animator = valueAnimatorOfInt;
        valueAnimatorOfInt.setDuration(10000L);
        valueAnimatorOfInt.setInterpolator(null);
        valueAnimatorOfInt.setRepeatCount(-1);
        valueAnimatorOfInt.setRepeatMode(1);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Spoke thickness scales with the width but never goes below 1 pixel. A width of 220 gives
        // radius 10, so the spoke runs from x 170 to 210 with round ends.
        float radius = Math.max(1.0f, width / 22.0f);
        // Rebuild the spoke shape only when the bounds change.
        if (this.cachedWidth != width || this.cachedHeight != height) {
            Path path = this.arcPath;
            path.reset();
            float fullWidth = width;
            float endX = fullWidth - radius;
            float centerY = height / 2.0f;
            Path.Direction direction = Path.Direction.CW;
            path.addCircle(endX, centerY, radius, direction);
            float startX = fullWidth - (radius * 5.0f);
            path.addRect(startX, centerY - radius, endX, radius + centerY, direction);
            path.addCircle(startX, centerY, radius, direction);
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.save();
        canvas.rotate(this.rotationDegrees, width / 2.0f, height / 2.0f);
        // Alpha grows as (i+5)*17: 85 for the first spoke, reaching 255 at i 10, and 272 at i 11
        // is clamped to 255. Each spoke turns another 30 degrees before it is drawn.
        for (int i = 0; i < 12; i++) {
            ((Paint) this.paint).setAlpha(Math.min(255, (i + 5) * 17));
            canvas.rotate(30.0f, width / 2.0f, height / 2.0f);
            canvas.drawPath(this.arcPath, (Paint) this.paint);
        }
        // Restoring undoes both rotations, so later drawing on the canvas is unaffected.
        canvas.restore();
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Snap the rotation to whole 30 degree steps.
        this.rotationDegrees = ((Integer) valueAnimator.getAnimatedValue()).intValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public final void start() {
        ValueAnimator valueAnimator = this.animator;
        // Returning early while the animator runs keeps this listener from being added twice.
        if (valueAnimator.isRunning()) {
            return;
        }
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();
    }

    @Override
    public final void stop() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator.isRunning()) {
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
        }
    }
}
