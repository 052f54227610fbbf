/*
 * Sets the horizontal bounds of the indicator drawable for a move between two tab views at an
 * offset from 0 to 1. Mode 0 moves the left and right edges on different eased curves, so the
 * indicator stretches as it travels. Any other mode puts the indicator over one tab at a time and
 * changes its alpha across the move. Top and bottom are always kept.
 */
package app.tablayout;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.util.RandomSource;

public final class TabIndicatorAnimator extends com.google.android.material.tabs.a {
    public final int mode;

    public TabIndicatorAnimator(int mode) {
        this.mode = mode;
    }

    @Override
    public final void b(TabLayout layout, View startView, View endView, float positionOffset, Drawable indicator) {
        switch (mode) {
            case 0:
                RectF startRect = com.google.android.material.tabs.a.a(layout, startView);
                RectF endRect = com.google.android.material.tabs.a.a(layout, endView);
                float leftFraction, rightFraction;
                // Moving right, the right edge uses sin and the left edge uses 1 - cos; moving
                // left, the two swap. At offset 0.5 the angle is pi/4, so sin gives about 0.707
                // and 1 - cos about 0.293, and the edge on the side of travel gets the larger
                // fraction.
                if (startRect.left < endRect.left) {
                    double angle1 = positionOffset * Math.PI / 2;
                    leftFraction = (float) (1 - Math.cos(angle1));
                    rightFraction = (float) Math.sin(angle1);
                } else {
                    double angle2 = positionOffset * Math.PI / 2;
                    leftFraction = (float) Math.sin(angle2);
                    rightFraction = (float) (1 - Math.cos(angle2));
                }
                // Each edge's fraction goes to RandomSource.lerp together with that edge's start
                // and end coordinates, truncated to int.
                indicator.setBounds(
                        RandomSource.lerp((int) startRect.left, leftFraction, (int) endRect.left),
                        indicator.getBounds().top,
                        RandomSource.lerp((int) startRect.right, rightFraction, (int) endRect.right),
                        indicator.getBounds().bottom);
                break;
            default:
                // Below offset 0.5 the indicator covers the start tab, and from 0.5 on it covers
                // the end tab, so it jumps at the midpoint.
                RectF selectedRect = com.google.android.material.tabs.a.a(layout,
                        positionOffset < 0.5f ? startView : endView);
                // The alpha fraction comes from RandomSource.lerpRange, going from 1 to 0 over
                // offsets 0 to 0.5 and from 0 to 1 over 0.5 to 1.
                float alpha = positionOffset < 0.5f
                        ? RandomSource.lerpRange(1.0f, 0.0f, 0.0f, 0.5f, positionOffset)
                        : RandomSource.lerpRange(0.0f, 1.0f, 0.5f, 1.0f, positionOffset);
                indicator.setBounds(
                        (int) selectedRect.left,
                        indicator.getBounds().top,
                        (int) selectedRect.right,
                        indicator.getBounds().bottom);
                // The fraction is scaled to the drawable's 0 to 255 range, so 1.0 gives 255 and
                // 0.5 gives 127 after truncation.
                indicator.setAlpha((int) (alpha * 255.0f));
                break;
        }
    }
}
