package app.tasks;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.camera.ui.CameraContainerRunnable;
import app.log.AppLog;
import camera.ui.CameraFragment;

import com.valmevik.camera.R;
import com.valmevik.camera.camera.view.CameraContainerView;

/**
 * Runnable whose action is picked by kind. Kind 25 ends the rebuild of a broken CameraFragment: once
 * the old one is removed, a new one is added under the same tag, and the container's visible flag
 * is cleared after that transaction has run.
 */
public final class PostedTask implements Runnable {

    public final int kind;
    public final FragmentActivity activity;
    public final CameraContainerView container;

    public PostedTask(int kind, FragmentActivity activity, CameraContainerView container) {
        this.kind = kind;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25:
                CameraFragment cameraFragment = new CameraFragment();
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_camera_content, cameraFragment, "CameraFragment");
                transaction.commitAllowingStateLoss();
                AppLog.ensureInit();
                AppLog.logger.log(4, "CameraContainerView - TO FIX BUG:相机不显示, 重建CameraFragment");
                container.post(new CameraContainerRunnable(container, 1));
                break;
        }
    }
}
