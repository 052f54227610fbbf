/*
 * A TimerTask whose kind picks between two ticks. Kind 0 is the burst tick that CameraTaskRunner
 * kind 4 schedules every 200 ms: it requests one frame from CameraController2, records the preview
 * flag and camera settings under the request timestamp, and queues a BurstBitmapCallback as a GL
 * task. Any other kind advances BurstCaptureState.photoCount and passes it to frameCallback.
 */
package camera;

import android.os.Handler;

import com.brabemex.lib_base.base.BaseApp;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.camera.CameraParam;
import app.exif.CameraExif;
import app.photo.PhotoExifFactory;
import app.util4.AppUtil;
import photo.adjust.BurstState;

import java.util.TimerTask;

/** Timer tick for burst capture (kind 0) or the time-lapse counter (other kinds). */
public final class BurstCaptureTimerTask extends TimerTask {
    public final int kind;

    public BurstCaptureTimerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraController2 controller = CameraController2.instance;
                // Without a controller the tick only logs and returns; nothing is requested and no
                // counter moves.
                if (controller == null) {
                    com.bumptech.glide.c_2.b();
                    com.bumptech.glide.c_2.a_4.C(4, "BurstTakePhotoManager - run\uff0ccameraController is null");
                    return;
                }
                LiveEventBus.get("Camera_RequestFlashBorder").post(Boolean.FALSE);
                // This timestamp is the key under which the preview flag, settings and EXIF are
                // stored for this frame; the second timestamp, taken just after, goes to the
                // callback separately.
                long currentTimeMillis = System.currentTimeMillis();
                BurstState.requestTime = currentTimeMillis;
                long currentTimeMillis2 = System.currentTimeMillis();
                BurstState.requestCount++;
                AppUtil.INSTANCE.logInfo("BurstTakePhotoManager", "run\uff0c\u8bf7\u6c42\u83b7\u53d6\u4e00\u5f20\u56fe\u50cf(" + BurstState.requestCount + ")");
                boolean checkNeedPro = controller.checkNeedPro();
                TakePhotoSessionManager.putNeedShowPreview(currentTimeMillis, checkNeedPro);
                CameraParam cameraParam = controller.settings;
                TakePhotoSessionManager.putCameraParam(currentTimeMillis, cameraParam);
                CameraExif exif = PhotoExifFactory.create(currentTimeMillis, cameraParam);
                // The instance is read again, so the GL task is queued only if a controller is
                // still present at this point.
                CameraController2 cameraController2 = CameraController2.instance;
                if (cameraController2 != null) {
                    cameraController2.queueGlTask(new BurstBitmapCallback(currentTimeMillis2, currentTimeMillis, controller, exif, checkNeedPro));
                }
                // When checkNeedPro is true only this one frame is taken: CameraTaskRunner(0),
                // which calls BurstState.stop(), is posted to the main looper to end the burst.
                if (checkNeedPro) {
                    AppUtil.INSTANCE.logInfo("BurstTakePhotoManager", "run\uff0c\u9700\u8981\u663e\u793a\u975e\u4f1a\u5458\u9884\u89c8\u754c\u9762\uff0c\u62cd\u4e86\u4e00\u5f20\uff0c\u7acb\u9a6c\u505c\u6b62timer");
                    new Handler(BaseApp.Companion.getContext().getMainLooper()).post(new CameraTaskRunner(0));
                    return;
                }
                return;
            default:
                // The counter is incremented before the callback runs, so the first tick reports
                // 1; with no callback set the count still advances.
                BurstCaptureState.photoCount++;
                kotlin.jvm.functions.Function1 callback = BurstCaptureState.frameCallback;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(BurstCaptureState.photoCount));
                    return;
                }
                return;
        }
    }
}
