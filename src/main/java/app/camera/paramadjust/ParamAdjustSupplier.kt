/*
 * Answers queries about the view's camera controller, or performs small camera and wheel actions,
 * choosing one by kind. Kinds 0, 2, 5 and 6 return a value, and the rest act and return Unit. With
 * no controller, the auto queries report true, the EV query passes 0f and the controller actions
 * do nothing.
 */
package app.camera.paramadjust

import android.view.View
import camera.CameraController2
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView

class ParamAdjustSupplier(val view: CameraParamAdjustManagerView, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val settings = (view.cameraViewModel.controller as CameraController2?)?.settings
                // With no controller or no settings, 0f is the first argument, followed by 0f and
                // 1e-5F.
                return q1_2.o(if (settings != null) settings.ev else 0f, 0f, 1e-5F)
            }
            // Resets EV to 0F; the first argument is a text label.
            1 -> {
                (view.cameraViewModel.controller as CameraController2?)?.setEV("\u70b9\u51fbAuto\u6309\u94ae", 0F)
            }
            2 -> {
                val controller = view.cameraViewModel.controller
                // A null controller counts as auto (true), but a non-null controller that is not a
                // CameraController2 throws ClassCastException. Kind 6 repeats this same exposure
                // query.
                if (controller != null) {
                    return (controller as CameraController2).autoExposure
                } else {
                    return true
                }
            }
            3 -> {
                (view.cameraViewModel.controller as CameraController2?)?.setExposureAuto(true)
            }
            4 -> {
                // INVISIBLE hides the wheel but keeps its layout space. ParamAdjustTask passes
                // this kind as the hide callback.
                view.wheelView.setVisibility(View.INVISIBLE)
            }
            5 -> {
                val controller = view.cameraViewModel.controller
                if (controller != null) {
                    return (controller as CameraController2).autoWhiteBalance
                } else {
                    return true
                }
            }
            6 -> {
                val controller = view.cameraViewModel.controller
                if (controller != null) {
                    return (controller as CameraController2).autoExposure
                } else {
                    return true
                }
            }
            else -> {
                (view.cameraViewModel.controller as CameraController2?)?.setExposureAuto(true)
            }
        }
        // Kinds 1, 3 and 4, and any kind above 6, end here with Unit.
        return Unit
    }


}
