package androidx.emoji2.text;

import android.app.Activity;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.DngCreator;
import android.hardware.camera2.TotalCaptureResult;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import camera.CameraAction;
import camera.CameraController2;
import camera.TakePhotoSessionManager;

/**
 * An R8-merged Runnable: three captured values and the kind that says what they are. Others add
 * their kinds here.
 * <ul>
 * <li>4: (controller, TotalCaptureResult, CaptureRequest), on the camera worker after a still
 * capture completes: the result is kept for the photo's id (the request tag) and, when a RAW image
 * waits, the DNG is written.</li>
 * <li>5: (controller, CameraAction or null, session), on the UI thread when the capture session is
 * ready: the output size for the action is worked out again (updateCaptureSize), which ends in the
 * on-ready configuration.</li>
 * <li>10: (Activity, the server's Alipay order string, the result callback), on its own thread
 * (PayViewModel.startPay): Alipay's pay task pays the order, blocking until Alipay answers, and its
 * result map goes to the callback.</li>
 * </ul>
 */
public final class k_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public k_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (this.d) {
            case 4: {
                CameraController2 controller = (CameraController2) this.a;
                TotalCaptureResult result = (TotalCaptureResult) this.b;
                CaptureRequest request = (CaptureRequest) this.c;
                controller.captureRequest = request;
                Object tag = request.getTag();
                if (tag instanceof Long) {
                    TakePhotoSessionManager.INSTANCE.putCaptureResult((Long) tag, result);
                }
                if (controller.rawImage != null && controller.characteristics != null) {
                    controller.dngCreator = new DngCreator(controller.characteristics, result);
                    controller.doSaveRAWPhoto();
                }
                return;
            }
            case 5: {
                CameraController2 controller = (CameraController2) this.a;
                CameraAction action = (CameraAction) this.b;
                if (action != null) {
                    controller.updateCaptureSize(action);
                }
                return;
            }
            case 10: {
                Map<String, String> result = new PayTask((Activity) this.a).payV2((String) this.b, true);
                ((Function1<Map<String, String>, Unit>) this.c).invoke(result);
                return;
            }
            default:
                return;
        }
    }
}
