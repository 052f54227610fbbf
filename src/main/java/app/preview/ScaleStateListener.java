/*
 * Tracks zoom on a SubsamplingScaleImageView: any scale above the view's minimum marks the page
 * item as pressed and clears the shared selection, while centre changes are ignored.
 */
package app.preview;

import android.graphics.PointF;
import android.view.GestureDetector;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ScaleStateListener implements SubsamplingScaleImageView.OnStateChangedListener {
    public final PreviewPageItem owner;
    public final SubsamplingScaleImageView scaleView;

    public ScaleStateListener(PreviewPageItem owner, SubsamplingScaleImageView scaleView, GestureDetector gestureDetector) {
        this.owner = owner;
        this.scaleView = scaleView;
    }

    @Override
    public void onScaleChanged(float f, int i) {
        // Example: with minimum 1.0, scale 1.5 sets isPressed true and publishes false; back at
        // 1.0 it becomes false and nothing is published.
        boolean newValue = f > this.scaleView.getMinScale();
        PreviewPageItem owner = this.owner;
        owner.isPressed = newValue;
        if (owner.isPressed) {
            PreviewPageItem.selectedLiveData.setValue(Boolean.FALSE);
        }
    }

    @Override
    public void onCenterChanged(PointF point, int i) {
    }
}
