/*
 * Tab strip that places, animates and draws the TabLayout's indicator drawable layout.o, keeping
 * the indicator's state (a_4, v0) on the TabLayout rather than in this view. onLayout either snaps
 * the indicator under the remembered tab with moveIndicatorTo or retargets a running animation.
 * animateIndicatorTo drives a 0-to-1 ValueAnimator between two tab views, and
 * updateIndicatorPosition hands placement at a given offset to layout.I. draw sets the indicator's
 * vertical span and paints it before the children, and onMeasure can give all tabs the same width.
 */
package app.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.internal.g0_2;
import com.google.android.material.tabs.TabLayout;

import java.util.WeakHashMap;

import w0.w0_2;

public final class SlidingTabIndicator extends LinearLayout {
    public static final int MODE_DEFAULT = 0;

    public ValueAnimator indicatorAnimator;
    public final TabLayout tabLayout;

    public SlidingTabIndicator(TabLayout layout, Context context) {
        super(context);
        this.tabLayout = layout;
        // ViewGroups skip their own draw pass by default; clearing this flag makes the overridden
        // draw run, so the indicator is painted.
        setWillNotDraw(false);
    }

    public final void moveIndicatorTo(int position) {
        TabLayout layout = this.tabLayout;
        // v0 holds the scroll state the page listeners last wrote. While it is non-zero and the
        // selected indicator's bounds are not the -1,-1 marker, the snap is skipped so an
        // offset-driven position is not overwritten.
        if (layout.v0 != 0
                && (layout.getTabSelectedIndicator().getBounds().left != -1
                        || layout.getTabSelectedIndicator().getBounds().right != -1)) {
            return;
        }
        View targetView = getChildAt(position);
        com.google.android.material.tabs.a interpolator = layout.I;
        Drawable indicator = layout.o;
        interpolator.getClass();
        // Only left and right come from the tab view's rect; top and bottom keep their current
        // values, and draw sets the vertical span later.
        RectF rect = com.google.android.material.tabs.a.a(layout, targetView);
        indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right, indicator.getBounds().bottom);
        // a_4 records the tab the indicator last targeted; animateIndicatorTo compares against it
        // to skip repeat moves, and onLayout snaps back to it.
        layout.a_4 = position;
    }

    public final void setIndicatorHeight(int height) {
        TabLayout layout = this.tabLayout;
        Rect bounds = layout.o.getBounds();
        layout.o.setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    public final void updateIndicatorPosition(View startView, View endView, float offset) {
        TabLayout layout = this.tabLayout;
        // A missing or zero-width start view sets left and right to -1. That gives a width of 0,
        // so draw skips painting, and moveIndicatorTo treats -1,-1 as a position it may replace.
        if (startView != null && startView.getWidth() > 0) {
            layout.I.b(layout, startView, endView, offset, layout.o);
        } else {
            Drawable indicator = layout.o;
            indicator.setBounds(-1, indicator.getBounds().top, -1, layout.o.getBounds().bottom);
        }
        WeakHashMap weakHashMap = w0_2.a;
        // Schedules a redraw on the next animation frame so the new bounds appear.
        postInvalidateOnAnimation();
    }

    public final void animateIndicatorTo(int position, int duration, boolean draw) {
        TabLayout layout = this.tabLayout;
        // Asking for the tab already targeted does nothing, which also stops onLayout from
        // restarting the same move.
        if (layout.a_4 == position) {
            return;
        }
        View currentView = getChildAt(layout.getSelectedTabPosition());
        View targetView = getChildAt(position);

        // With no child at the requested index, the indicator snaps under the currently selected
        // tab instead of animating.
        if (targetView == null) {
            moveIndicatorTo(layout.getSelectedTabPosition());
            return;
        }

        // a_4 is set before the animation runs, so a repeat call for the same position during the
        // animation returns early.
        layout.a_4 = position;
        com.google.android.material.internal.f_2 listener = new com.google.android.material.internal.f_2(this,
                currentView, targetView);
        // When draw is true, a new 0-to-1 animator runs for the given duration and calls the
        // listener built from the current and target views on each frame.
        if (draw) {
            ValueAnimator animator = new ValueAnimator();
            indicatorAnimator = animator;
            animator.setInterpolator(layout.J);
            animator.setDuration(duration);
            animator.setFloatValues(0.0f, 1.0f);
            animator.addUpdateListener(listener);
            animator.start();
        } else {
            // When draw is false, only the listener on the existing animator is swapped, so an
            // animation already in progress heads for the new target with its timing unchanged;
            // onLayout uses this with duration -1.
            indicatorAnimator.removeAllUpdateListeners();
            indicatorAnimator.addUpdateListener(listener);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        TabLayout layout = this.tabLayout;
        // The indicator's current bounds height is its thickness; a negative height falls back to
        // the drawable's intrinsic height.
        int top = layout.o.getBounds().height();
        if (top < 0) {
            top = layout.o.getIntrinsicHeight();
        }
        int indicatorTop = 0;
        int indicatorBottom = 0;

        // layout.B picks the vertical placement. With a view height of 48 and thickness 4: case 0
        // gives 44 to 48, case 2 gives 0 to 4, case 3 gives 0 to 48, case 1 gives 22 to 26, and
        // any other value gives 0 to 0.
        switch (layout.B) {
            case 0:
                indicatorBottom = getHeight();
                indicatorTop = indicatorBottom - top;
                break;
            case 2:
                indicatorTop = 0;
                indicatorBottom = top;
                break;
            case 3:
                indicatorBottom = getHeight();
                indicatorTop = 0;
                break;
            case 1:
                indicatorTop = (getHeight() - top) / 2;
                indicatorBottom = (getHeight() + top) / 2;
                break;
            default:
                indicatorTop = 0;
                indicatorBottom = 0;
                break;
        }

        // Zero width, as with the -1,-1 marker, skips painting. Drawing before super.draw puts the
        // indicator beneath the tab views.
        if (layout.o.getBounds().width() > 0) {
            Rect bounds = layout.o.getBounds();
            layout.o.setBounds(bounds.left, indicatorTop, bounds.right, indicatorBottom);
            layout.o.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ValueAnimator animator = indicatorAnimator;
        TabLayout layout = this.tabLayout;
        // While an animation runs, layout retargets it at the selected tab rather than snapping,
        // so the motion is not cut short.
        if (animator != null && indicatorAnimator.isRunning()) {
            animateIndicatorTo(layout.getSelectedTabPosition(), -1, false);
        } else {
            // -1 means no tab has been targeted yet, so the selected tab is adopted before the
            // first snap.
            if (layout.a_4 == -1) {
                layout.a_4 = layout.getSelectedTabPosition();
            }
            moveIndicatorTo(layout.a_4);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width equalising runs only under an EXACTLY width spec, since it needs a fixed total
        // width to compare against.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            return;
        }

        TabLayout layout = this.tabLayout;
        boolean isChanged = false;
        // Only when layout.z is 1 or layout.C is 2 are tab widths made equal, sized to the widest
        // visible tab.
        if (layout.z == 1 || layout.C == 2) {
            int tabCount = getChildCount();
            int maxChildWidth = 0;
            for (int i = 0; i < tabCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                }
            }

            // No visible tab with a measured width, so there is nothing to equalise.
            if (maxChildWidth <= 0) {
                return;
            }

            // paddingTotal, from g0_2.d(context, 16), is held back on each side of the strip.
            int paddingTotal = (int) g0_2.d(getContext(), 16);

            // Example: 3 tabs with the widest at 100 and a measured width of 400 with paddingTotal
            // 32 gives 300 <= 336, so every tab gets width 100 and weight 0. If they do not fit,
            // layout.z is set to 0 and layout.p(false) is called instead.
            if (maxChildWidth * tabCount <= getMeasuredWidth() - paddingTotal * 2) {
                for (int i = 0; i < tabCount; i++) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
                    // Only params that differ are rewritten, so an unchanged layout does not force
                    // a second measure pass.
                    if (params.width != maxChildWidth || params.weight != 0.0f) {
                        params.width = maxChildWidth;
                        params.weight = 0.0f;
                        isChanged = true;
                    }
                }
            } else {
                layout.z = 0;
                layout.p(false);
                isChanged = true;
            }

            // The children must be measured again so the new widths or the layout's changed mode
            // take effect in this pass.
            if (isChanged) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
