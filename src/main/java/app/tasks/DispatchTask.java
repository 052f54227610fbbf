/*
 * Runs one of several small UI or camera actions, chosen by the integer task id, with the untyped
 * target cast to the type that id expects. The id fixes the target's type, so a mismatched pair
 * fails with a ClassCastException when run() executes, and an id with no case does nothing. Case
 * 23 reposts this same object to repeat on a timer, and case 14 reposts the target's own runnable.
 */
package app.tasks;

import android.animation.Animator;
import android.view.View;

import camera.CameraAction;
import camera.CameraControl;
import camera.CameraController2;

import com.lxj.xpopup.widget.LoadingView;
import com.valmevik.camera.camera.view.BlackCoverView;
import com.valmevik.camera.camera.view.CameraRecordTimeView;
import com.valmevik.camera.camera.view.ShotButton;
import com.valmevik.camera.camera.view.TimeLapseIndicatorView;
import com.valmevik.camera.edit.view.hsl.HSLColorPickerView;

import app.camera.ui.CameraUiCallbacks;
import app.camera.layout.LazyValueSupplier;
import app.encoder.VideoWriter;

import view.bitmap.ImageViewUtils;

public final class DispatchTask implements Runnable {

    public final int taskId;
    /**
     * Left unset by the one-argument constructor, so it must be assigned before run(); a null
     * target makes every case except the default fail with an exception.
     */
    public Object target;

    public DispatchTask(int taskId) {
        this.taskId = taskId;
    }

    public DispatchTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 3:
                HSLColorPickerView view = (HSLColorPickerView) target;
                Animator animator = view.displayRegionAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                // Cancelling the previous animator first keeps two animations from driving
                // displayRegionScale at once; the new animator is stored so the next run can
                // cancel it in turn.
                view.displayRegionAnimator = ImageViewUtils.animateProperty(view, "displayRegionScale", view.displayRegionScale, 0.0F, 200, new LazyValueSupplier(0));
                break;
            case 11:
                ((CameraController2) target).createCaptureSession(CameraAction.CameraPermissionGranted, "delayRunable");
                break;
            case 14:
                LoadingView view4 = (LoadingView) target;
                // Advances the counter, redraws the full measured area, then schedules the view's
                // runnable o again 80 ms later.
                view4.j++;
                view4.postInvalidate(0, 0, view4.getMeasuredWidth(), view4.getMeasuredHeight());
                view4.postDelayed(view4.o, 80L);
                break;
            case 15:
                // Raises the builder's text as the exception message on whichever thread runs this
                // task.
                throw new NullPointerException(((StringBuilder) target).toString());
            case 16:
                throw new RuntimeException((Exception) target);
            case 20:
                ((View) target).setEnabled(true);
                break;
            case 22:
                BlackCoverView coverView = (BlackCoverView) target;
                com.google.android.gms.internal.play_billing.j_2.h(coverView, 400L, new androidx.activity.e_2(3, coverView));
                break;
            case 23:
                CameraRecordTimeView timeView = (CameraRecordTimeView) target;
                CameraControl recorder = timeView.getCameraPhotoViewModel().cameraDevice;
                // Only continues while recording, so once recording stops the task is not reposted
                // and the refresh loop ends.
                if (recorder != null && ((CameraController2) recorder).isRecording()) {
                    long recordTime = 0;
                    CameraControl recorder2 = timeView.getCameraPhotoViewModel().cameraDevice;
                    if (recorder2 != null) {
                        VideoWriter writer = ((CameraController2) recorder2).videoRecorder;
                        if (writer != null) {
                            // Integer division truncates, so a recordedDuration of 12,345 shows as
                            // 12.
                            recordTime = writer.recordedDuration / 1000;
                        }
                    }
                    timeView.setDuration(recordTime);
                    // Reposting this task every 333 ms refreshes the shown duration about three
                    // times a second.
                    timeView.getHandler().postDelayed(this, 333L);
                }
                break;
            case 24:
                ShotButton shotButton = (ShotButton) target;
                shotButton.isHolding = true;
                CameraUiCallbacks listener = shotButton.getShotButtonListener();
                if (listener != null) {
                    listener.setActive(true);
                }
                break;
            case 25:
                ((TimeLapseIndicatorView) target).refreshVisibility();
                break;
        }
    }
}
