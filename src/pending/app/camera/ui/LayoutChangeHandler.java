/*
 * One layout-change listener shared by several views. Kind chooses what to adjust, and target
 * holds the object to adjust, cast to the type that kind expects. Some kinds act on every layout
 * and others only when bounds or size changed, and several use View.post so their work runs after
 * the current layout pass. Kind 4 repositions a settings popup that is showing, and the last
 * branch decides whether a container overflows its children.
 */
package app.camera.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.camera.view.PreviewView;
import androidx.media3.ui.PlayerControlView;

import app.preview.VideoItem;
import app.util2.CommonUtils;
import camera.ui.CameraDeferredTask;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.valmevik.camera.camera.view.NonProUserPreviewView;
import player.OverflowAction;
import player.OverflowHolder;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: 0 is a NonProUserPreviewView, 1 a CarouselLayoutManager, 2 a
     * VideoItem, 3 a PreviewView, 4 a PlayerControlView, and anything else an OverflowHolder. A
     * mismatch throws ClassCastException.
     */
    public LayoutChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                NonProUserPreviewView.alignWatermark((NonProUserPreviewView) this.target);
                return;
            case 1:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                carouselLayoutManager.getClass();
                // Any change of bounds, including a pure move, triggers the deferred task.
                if (i != i5 || i2 != i6 || i3 != i7 || i4 != i8) {
                    v.post(new CameraDeferredTask(3, carouselLayoutManager));
                    return;
                }
                return;
            case 2:
                VideoItem videoItem = (VideoItem) this.target;
                // Runs on every layout and sizes the surface to the video's width and height.
                videoItem.setSurfaceSize(videoItem.textureView, videoItem.videoSize.getWidth(), videoItem.videoSize.getHeight());
                return;
            case 3:
                PreviewView.ImplementationMode implementationMode = PreviewView.DEFAULT_IMPL_MODE;
                PreviewView previewView = (PreviewView) this.target;
                previewView.getClass();
                // Only widths and heights are compared, so a move at the same size is skipped. For
                // example, (0,0,100,200) to (10,0,110,200) keeps 100 by 200.
                if (i3 - i != i7 - i5 || i4 - i2 != i8 - i6) {
                    previewView.redrawPreview();
                    CommonUtils.checkMainThread();
                    previewView.getViewPort();
                    return;
                }
                return;
            case 4:
                float[] fArr = PlayerControlView.PLAYBACK_SPEEDS;
                PlayerControlView playerControlView = (PlayerControlView) this.target;
                playerControlView.getClass();
                if (i3 - i == i7 - i5 && i4 - i2 == i8 - i6) {
                    return;
                }
                PopupWindow popupWindow = playerControlView.settingsWindow;
                if (popupWindow.isShowing()) {
                    playerControlView.updateSettingsWindowSize();
                    int width = playerControlView.getWidth() - popupWindow.getWidth();
                    int i9 = playerControlView.settingsWindowMargin;
                    // Right-aligns the popup within the control and places it above the anchor.
                    // With a control 1080 wide, a popup 400 by 300 and a margin of 24, x is 656
                    // and y is -324. The -1 sizes keep the popup's current width and height.
                    popupWindow.update(v, width - i9, (-popupWindow.getHeight()) - i9, -1, -1);
                    return;
                }
                return;
            default:
                OverflowHolder overflowHolder = (OverflowHolder) this.target;
                View container = overflowHolder.container;
                // Inner space of the container after its padding is removed.
                int availableWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                int availableHeight = container.getHeight() - container.getPaddingBottom() - container.getPaddingTop();
                View overflow = overflowHolder.centerView;
                int b = OverflowHolder.getWidthWithMargins(overflow);
                // Centre width is getWidthWithMargins of the centre view minus that view's left
                // and right padding. The centre height below adds its vertical margins and then
                // removes its vertical padding.
                int i11 = b - (overflow == null ? 0 : overflow.getPaddingLeft() + overflow.getPaddingRight());
                int i10;
                if (overflow == null) {
                    i10 = 0;
                } else {
                    i10 = overflow.getHeight();
                    ViewGroup.LayoutParams vlp = overflow.getLayoutParams();
                    if (vlp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) vlp;
                        i10 += mlp.topMargin + mlp.bottomMargin;
                    }
                }
                int paddingVertical = i10 - (overflow == null ? 0 : overflow.getPaddingTop() + overflow.getPaddingBottom());
                int b2 = OverflowHolder.getWidthWithMargins(overflowHolder.leadingView);
                int b3 = OverflowHolder.getWidthWithMargins(overflowHolder.trailingView) + b2;
                // The width needed is the larger of the centre width and the leading plus trailing
                // widths side by side.
                int iMax = Math.max(i11, b3);
                View bottomView = overflowHolder.bottomView;
                int iC;
                if (bottomView == null) {
                    iC = 0;
                } else {
                    iC = bottomView.getHeight();
                    ViewGroup.LayoutParams vlp = bottomView.getLayoutParams();
                    if (vlp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) vlp;
                        iC += mlp.topMargin + mlp.bottomMargin;
                    }
                }
                // The compact layout is used once the container is too small for its children.
                boolean z2 = availableWidth <= iMax || availableHeight <= (iC * 2) + paddingVertical;
                // Worked case: an inner area of 300 by 150, centre 200, leading 120 and trailing
                // 100 gives a needed width of 220. A bottom height of 40 and a centre height of 60
                // give 140. Both fit, so the container is not overflowing. The action is posted
                // only when this state flips.
                if (overflowHolder.overflowing != z2) {
                    overflowHolder.overflowing = z2;
                    v.post(new OverflowAction(overflowHolder, 1));
                }
                boolean z = i3 - i != i7 - i5;
                // While not overflowing, a width change posts a second action; a height change
                // alone does not.
                if (!overflowHolder.overflowing && z) {
                    v.post(new OverflowAction(overflowHolder, 2));
                }
                return;
        }
    }
}
