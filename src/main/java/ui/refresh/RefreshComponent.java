package ui.refresh;

import android.view.View;

import app.camera.filter2.ActionDispatcher;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * View part of a pull-to-refresh layout; the layout notifies it as the user drags, releases, and
 * finishes a refresh.
 */
public interface RefreshComponent {
    View getView();
    SpinnerStyle getSpinnerStyle();

    boolean isSupportHorizontalDrag();

    void onAnimationStart(LayoutProvider layoutProvider, int offset, int extent);

    int onFinish(LayoutProvider layoutProvider, boolean success);

    void onInitialized(ActionDispatcher actionDispatcher, int offset, int extent);

    void onMoving(boolean active, float fraction, int offset, int extent, int maxExtent);

    void onReleased(LayoutProvider layoutProvider, int offset, int extent);

    void onStateChanged(LayoutProvider layoutProvider, RefreshState oldState, RefreshState newState);

    void setPrimaryColors(int... colors);

    void onHorizontalDrag(int offset, float fraction, int extent);
}
