/*
 * Two-step recovery for a camera container whose check reports it broken when the view is reused.
 * Step kind 0 runs the check. If the container is not yet marked visible and the activity is still
 * alive, it marks it visible and schedules step kind 1 after 500 ms. Step kind 1 removes the
 * fragment with a state-loss-tolerant commit, logs, and schedules a follow-up task after 300 ms.
 * The container's visible flag is shared between the steps, and it makes a second broken report
 * only log instead of starting another removal.
 */
package app.camera.ui;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.log.AppLog;
import app.tasks.PostedTask;
import com.valmevik.camera.camera.view.CameraContainerView;

public final class CameraInitRunnable implements Runnable {
    public final int kind;
    public final FragmentActivity activity;
    public final Fragment fragment;
    public final CameraContainerView containerView;

    /**
     * The argument order picks the step: this form builds step 0, and the activity-first form
     * builds step 1.
     */
    public CameraInitRunnable(CameraContainerView cameraContainerView, FragmentActivity activity, Fragment fragment) {
        this.kind = 0;
        this.containerView = cameraContainerView;
        this.activity = activity;
        this.fragment = fragment;
    }

    public CameraInitRunnable(FragmentActivity activity, Fragment fragment, CameraContainerView cameraContainerView) {
        this.kind = 1;
        this.activity = activity;
        this.fragment = fragment;
        this.containerView = cameraContainerView;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        FragmentActivity activity = this.activity;
        CameraContainerView cameraContainerView = this.containerView;
        switch (this.kind) {
            case 0:
                int defaultValue = CameraContainerView.DEFAULT_VALUE;
                if (cameraContainerView.checkCameraViewBroken("initView-reuse")) {
                    if (cameraContainerView.visible) {
                        AppLog.ensureInit();
                        AppLog.logger.log(4, "CameraContainerView - TO FIX BUG:相机不显示, CameraFragment正在重建");
                        return;
                    } else {
                        // For a finishing or destroyed activity, no removal is scheduled and the
                        // visible flag stays unset.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // The flag is set before posting, so a repeat check during the 500 ms wait
                        // goes down the logging branch.
                        cameraContainerView.visible = true;
                        cameraContainerView.mainHandler.postDelayed(new CameraInitRunnable(activity, fragment, cameraContainerView), 500L);
                        return;
                    }
                }
                return;
            default:
                int defaultValue2 = CameraContainerView.DEFAULT_VALUE;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                supportFragmentManager.getClass();
                FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                backStackRecord.remove(fragment);
                // commitAllowingStateLoss lets the removal proceed even after the activity's state
                // has been saved, where a plain commit would throw.
                backStackRecord.commitAllowingStateLoss();
                AppLog.ensureInit();
                AppLog.logger.log(4, "CameraContainerView - TO FIX BUG:相机不显示, 清理异常CameraFragment");
                cameraContainerView.mainHandler.postDelayed(new PostedTask(25, activity, cameraContainerView), 300L);
                return;
        }
    }
}
