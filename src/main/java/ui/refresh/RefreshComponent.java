package ui.refresh;

import android.view.View;

import app.camera.filter2.ActionDispatcher;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * View part of a pull-to-refresh layout; the layout notifies it as the user drags, releases, and
 * finishes a refresh. It is the app's form of SmartRefreshLayout's RefreshComponent: the library's
 * callbacks (kernel, layout) are handed on to the app's own (dispatcher, layout provider).
 */
public interface RefreshComponent extends com.scwang.smart.refresh.layout.api.RefreshComponent {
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

    /** The layout's kernel, handed on as the target of the dispatcher the app's callback takes. */
    @Override
    default void onInitialized(com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
        onInitialized(new ActionDispatcher(0, kernel), height, maxDragHeight);
    }

    @Override
    default void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onReleased((LayoutProvider) refreshLayout::getLayout, height, maxDragHeight);
    }

    @Override
    default void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onAnimationStart((LayoutProvider) refreshLayout::getLayout, height, maxDragHeight);
    }

    @Override
    default int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        return onFinish((LayoutProvider) refreshLayout::getLayout, success);
    }

    @Override
    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        onHorizontalDrag(offsetX, percentX, offsetMax);
    }

    @Override
    default void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        onStateChanged((LayoutProvider) refreshLayout::getLayout, oldState, newState);
    }

    /** The component does not open itself; the layout animates the opening. */
    @Override
    default boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
