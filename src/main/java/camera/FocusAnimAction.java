/*
 * Packs three deferred actions into one Function0 that runs when invoked. The callback kind calls
 * onReady and, if reverse is set, posts null on the Camera_NewSourceAlreadyOk LiveEventBus
 * channel. The two view kinds build a 300 ms AnimatorSet that fades alpha from 1 to 0 when reverse
 * is set, or to 0.5 otherwise, and thins the line width to 1 dp. They shrink gapSizeRatio to one
 * third only when reverse is not set. The two view kinds differ in start delay and in the
 * ViewAnimatorListener code they attach.
 */
package camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valmevik.camera.camera.view.CameraFocusView;
import com.valmevik.camera.edit.view.PhotoEditFocusView;
import app.camera.ui.ViewAnimatorListener;
import app.util4.DisplayHelper;

/**
 * Behaviour is fixed by the constructor. Kind 0 notifies a camera callback, kind 1 fades a
 * CameraFocusView, and kind 2 fades a PhotoEditFocusView. The kind 2 constructor always sets
 * reverse to true. Every path returns kotlin.Unit.INSTANCE.
 */
public final class FocusAnimAction implements kotlin.jvm.functions.Function0 {
    /**
     * Any value other than 0 and 1 reaches the PhotoEditFocusView branch, so target must be of
     * that type for such a kind.
     */
    public final int kind;

    /**
     * invoke casts this to the type its kind expects; only the callback branch allows it to be
     * null.
     */
    public final Object target;
    /**
     * In the callback branch it controls the bus post. In the view branches it selects a full fade
     * and leaves out the gap animation.
     */
    public final boolean reverse;

    public FocusAnimAction(CameraCallback cameraCallback, boolean reverse) {
        kind = 0;
        target = cameraCallback;
        this.reverse = reverse;
    }

    public FocusAnimAction(PhotoEditFocusView photoEditFocusView) {
        kind = 2;
        reverse = true;
        target = photoEditFocusView;
    }

    public FocusAnimAction(boolean reverse, CameraFocusView cameraFocusView) {
        this.kind = 1;
        this.reverse = reverse;
        this.target = cameraFocusView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object target = this.target;
        boolean reverse = this.reverse;
        switch (this.kind) {
            case 0:
                {
                    CameraCallback cameraCallback = (CameraCallback) target;
                    // A null callback is skipped, but the event is still posted when reverse is
                    // set.
                    if (cameraCallback != null) {
                        cameraCallback.onReady();
                    }
                    if (reverse) {
                        LiveEventBus.get("Camera_NewSourceAlreadyOk").post(null);
                    }
                    return unit;
                }
            case 1:
                {
                    int defaultFlag = CameraFocusView.DEFAULT_FLAG;
                    // This is the fade target: 0 hides the view fully, while 0.5 leaves it half
                    // visible.
                    float[] alphaValues = {1.0f, reverse ? 0.0f : 0.5f};
                    CameraFocusView cameraFocusView = (CameraFocusView) target;
                    // ObjectAnimator finds setters by property name, so the view must provide
                    // setGapSizeRatio and setLineWidth for the names used here.
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(cameraFocusView, "alpha", alphaValues);
                    // Start values are read when invoke runs, so a repeated call starts from
                    // wherever the previous animation left the view.
                    ObjectAnimator gapAnimator = ObjectAnimator.ofFloat(cameraFocusView, "gapSizeRatio",
                            new float[]{cameraFocusView.gapSizeRatio, 0.33333334f});
                    ObjectAnimator lineAnimator = ObjectAnimator.ofFloat(cameraFocusView, "lineWidth",
                            new float[]{cameraFocusView.lineWidth, DisplayHelper.INSTANCE.dpToPx(1.0f)});
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The view stays unchanged for one second after invoke, and the animation
                    // finishes at 1300 ms.
                    animatorSet.setStartDelay(1000L);
                    animatorSet.setDuration(300L);
                    // With reverse set, the gap animator is built but never played, so the gap
                    // ratio keeps its current value.
                    if (reverse) {
                        animatorSet.playTogether(alphaAnimator, lineAnimator);
                    } else {
                        animatorSet.playTogether(alphaAnimator, gapAnimator, lineAnimator);
                    }
                    // The camera view uses listener code 0, while the edit view branch passes 3.
                    animatorSet.addListener(new ViewAnimatorListener(cameraFocusView, 0));
                    animatorSet.start();
                    return unit;
                }
            default:
                {
                    int defaultValue = PhotoEditFocusView.DEFAULT_VALUE;
                    float[] alphaValues = {1.0f, reverse ? 0.0f : 0.5f};
                    PhotoEditFocusView photoEditFocusView = (PhotoEditFocusView) target;
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(photoEditFocusView, "alpha", alphaValues);
                    ObjectAnimator gapAnimator = ObjectAnimator.ofFloat(photoEditFocusView, "gapSizeRatio",
                            new float[]{photoEditFocusView.getGapSizeRatio(), 0.33333334f});
                    ObjectAnimator lineAnimator = ObjectAnimator.ofFloat(photoEditFocusView, "lineWidth",
                            new float[]{photoEditFocusView.getLineWidth(), DisplayHelper.INSTANCE.dpToPx(1.0f)});
                    AnimatorSet animatorSet = new AnimatorSet();
                    // This is half the camera branch's delay, so the edit view finishes 800 ms
                    // after invoke.
                    animatorSet.setStartDelay(500L);
                    animatorSet.setDuration(300L);
                    if (reverse) {
                        animatorSet.playTogether(alphaAnimator, lineAnimator);
                    } else {
                        animatorSet.playTogether(alphaAnimator, gapAnimator, lineAnimator);
                    }
                    animatorSet.addListener(new ViewAnimatorListener(photoEditFocusView, 3));
                    animatorSet.start();
                    return unit;
                }
        }
    }
}
