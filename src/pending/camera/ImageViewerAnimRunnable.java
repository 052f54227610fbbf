/*
 * Runs one of two snapshot transitions for a CameraImageViewerPopupView, chosen by mode. Mode 0
 * sizes the snapshot view to the popup container, fades the background to the viewer's background
 * color, and fades the overlay in. Any other mode moves the snapshot back onto sourceRect with the
 * source view's scale type, fades the background to 0, and fades the overlay out. Both paths
 * configure an s0_2 and pass it with the snapshot's parent to r0.a before changing the view. Both
 * also register a CallbackAction that refers back to this runnable, with code 2 when opening and 3
 * when closing.
 */
package camera;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import actions.CallbackAction;
import app.callbacks.AnimatorListenerDispatcher;
import com.lxj.xpopup.util.a;
import com.valmevik.camera.camera.controller.CameraImageViewerPopupView;
import app.providers.f_2;
import app.providers.j_2;
import app.providers.o_2;
import app.providers.r0;
import app.providers.s0_2;
import app.util4.AppUtil;

public final class ImageViewerAnimRunnable implements Runnable {
    /**
     * A value of 0 selects the opening path; every other value selects the closing path.
     */
    public final int mode;

    public final CameraImageViewerPopupView viewer;

    public ImageViewerAnimRunnable(CameraImageViewerPopupView cameraImageViewerPopupView, int mode) {
        this.mode = mode;
        this.viewer = cameraImageViewerPopupView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraImageViewerPopupView cameraImageViewerPopupView = this.viewer;
        switch (this.mode) {
            case 0:
                int defaultFlag = CameraImageViewerPopupView.DEFAULT_FLAG;
                // r0.a receives this parent before the snapshot's translation, scale type and size
                // are changed below.
                ViewGroup viewGroup = (ViewGroup) cameraImageViewerPopupView.snapshotView.getParent();
                s0_2 transitionSet = new s0_2();
                // The same getAnimationDuration value later times the overlay fade.
                transitionSet.L(cameraImageViewerPopupView.getAnimationDuration());
                transitionSet.K(new f_2());
                transitionSet.K(new o_2());
                transitionSet.K(new j_2());
                transitionSet.M(new o1.a(1));
                transitionSet.J(new CallbackAction(2, this));
                r0.a(viewGroup, transitionSet);
                // Both translations are reset to 0, so the snapshot sits at its own laid-out left
                // and top.
                cameraImageViewerPopupView.snapshotView.setTranslationY(0.0f);
                cameraImageViewerPopupView.snapshotView.setTranslationX(0.0f);
                cameraImageViewerPopupView.snapshotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // a rotation lock of 1 or 2 overrides the sensor rotation
                int rotationLock = AppUtil.userOrientationLock;
                // A lock of 1 gives 0 and a lock of 2 gives 1; any other lock uses
                // physicalRotation, so lock 0 with physicalRotation 3 gives 3.
                int rotation = rotationLock != 1 ? rotationLock != 2 ? AppUtil.physicalRotation : 1 : 0;
                // Only for rotations 1 and 3 can the snapshot width come from the image's own
                // proportions.
                if (rotation == 1 || rotation == 3) {
                    Object obj = cameraImageViewerPopupView.images.get(cameraImageViewerPopupView.position);
                    // A non-Integer image, or a resource that yields no drawable, falls back to
                    // the full container size.
                    if (!(obj instanceof Integer)) {
                        a.w(cameraImageViewerPopupView.snapshotView, cameraImageViewerPopupView.container.getWidth(), cameraImageViewerPopupView.container.getHeight());
                    } else {
                        Drawable drawable = cameraImageViewerPopupView.getResources().getDrawable(((Integer) obj).intValue());
                        if (drawable != null) {
                            int height = cameraImageViewerPopupView.container.getHeight();
                            // Width is the intrinsic width divided by the intrinsic height, times
                            // the container height, truncated; a 4000×3000 drawable in a 1080-high
                            // container gives 1440.
                            a.w(cameraImageViewerPopupView.snapshotView, (int) ((((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight())) * height), cameraImageViewerPopupView.container.getHeight());
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraImageViewerPopupView.snapshotView.getLayoutParams();
                            // Gravity 17 is Gravity.CENTER, which keeps the resized snapshot
                            // centred in the container.
                            layoutParams.gravity = 17;
                            cameraImageViewerPopupView.snapshotView.setLayoutParams(layoutParams);
                        } else {
                            a.w(cameraImageViewerPopupView.snapshotView, cameraImageViewerPopupView.container.getWidth(), cameraImageViewerPopupView.container.getHeight());
                        }
                    }
                } else {
                    a.w(cameraImageViewerPopupView.snapshotView, cameraImageViewerPopupView.container.getWidth(), cameraImageViewerPopupView.container.getHeight());
                }
                // Opening fades the background to the viewer's own color, while the closing path
                // passes 0.
                CameraImageViewerPopupView.animateBackgroundColor(cameraImageViewerPopupView, cameraImageViewerPopupView.backgroundColor);
                View view = cameraImageViewerPopupView.overlayView;
                // The overlay is optional; without it, only the background and the snapshot
                // animate.
                if (view != null) {
                    view.animate().alpha(1.0f).setDuration(cameraImageViewerPopupView.getAnimationDuration()).start();
                    return;
                }
                return;
            default:
                int defaultFlag2 = CameraImageViewerPopupView.DEFAULT_FLAG;
                ViewGroup viewGroup2 = (ViewGroup) cameraImageViewerPopupView.snapshotView.getParent();
                s0_2 transitionSet2 = new s0_2();
                transitionSet2.L(cameraImageViewerPopupView.getAnimationDuration());
                transitionSet2.K(new f_2());
                transitionSet2.K(new o_2());
                transitionSet2.K(new j_2());
                transitionSet2.M(new o1.a(1));
                transitionSet2.J(new CallbackAction(3, this));
                r0.a(viewGroup2, transitionSet2);
                // Unlike the opening path, the closing path resets scale to 1 and aims the
                // translation at sourceRect.
                cameraImageViewerPopupView.snapshotView.setScaleX(1.0f);
                cameraImageViewerPopupView.snapshotView.setScaleY(1.0f);
                // a rotation lock of 1 or 2 overrides the sensor rotation
                int rotationLock2 = AppUtil.userOrientationLock;
                int rotation2 = rotationLock2 != 1 ? rotationLock2 != 2 ? AppUtil.physicalRotation : 1 : 0;
                // The same lock-to-rotation rule as the opening path decides how the translation
                // is computed.
                if (rotation2 == 1 || rotation2 == 3) {
                    Rect rect = cameraImageViewerPopupView.sourceRect;
                    // Centres the snapshot on sourceRect's centre using integer halves. A rect at
                    // left 100 with width 200 has centre 200, so a snapshot at left 0 with width
                    // 1080 gets translationX = 200 − 0 − 540 = −340.
                    cameraImageViewerPopupView.snapshotView.setTranslationX((((rect.left + (rect.width() / 2)) - cameraImageViewerPopupView.snapshotView.getLeft()) - (cameraImageViewerPopupView.snapshotView.getWidth() / 2)));
                    Rect rect2 = cameraImageViewerPopupView.sourceRect;
                    cameraImageViewerPopupView.snapshotView.setTranslationY((((rect2.top + (rect2.height() / 2)) - cameraImageViewerPopupView.snapshotView.getTop()) - (cameraImageViewerPopupView.snapshotView.getHeight() / 2)));
                } else {
                    // In other rotations, the rect's top-left corner is used directly, with no
                    // offset for the snapshot's own position or size.
                    cameraImageViewerPopupView.snapshotView.setTranslationX(cameraImageViewerPopupView.sourceRect.left);
                    cameraImageViewerPopupView.snapshotView.setTranslationY(cameraImageViewerPopupView.sourceRect.top);
                }
                // Uses the source view's scale type, so the snapshot scales its image the same way
                // the source view does.
                cameraImageViewerPopupView.snapshotView.setScaleType(cameraImageViewerPopupView.sourceView.getScaleType());
                // The translation above is computed from the snapshot's size before this call.
                a.w(cameraImageViewerPopupView.snapshotView, cameraImageViewerPopupView.sourceRect.width(), cameraImageViewerPopupView.sourceRect.height());
                CameraImageViewerPopupView.animateBackgroundColor(cameraImageViewerPopupView, 0);
                View view2 = cameraImageViewerPopupView.overlayView;
                if (view2 != null) {
                    // Only the closing fade attaches a listener: an AnimatorListenerDispatcher
                    // with code 5 that refers back to this runnable.
                    view2.animate().alpha(0.0f).setDuration(cameraImageViewerPopupView.getAnimationDuration()).setListener(new AnimatorListenerDispatcher(5, this)).start();
                    return;
                }
                return;
        }
    }
}
