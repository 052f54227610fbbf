/*
 * Mutable pair of points: touchPoint drives on-screen animation, focusPoint camera focus.
 */
package app.camera.ui;

import android.graphics.PointF;

public final class FocusTouchEvent {
    public PointF focusPoint;
    public PointF touchPoint;
}
