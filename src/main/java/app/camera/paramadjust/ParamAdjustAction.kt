/*
 * Bundles one deferred action into a single callable. The constructor fixes kind, arg and extra,
 * and invoke casts arg and extra to the types that kind needs before running that branch. Kind 0
 * puts the camera back on auto white balance. Kinds 1 to 5 update the photo-edit screen, 6
 * launches an order restore and 7 submits feedback. Those branches return Unit, while kinds 8, 9
 * and any other kind return a new settings adapter.
 */
package app.camera.paramadjust

import android.graphics.PointF
import android.content.Context
import android.hardware.camera2.CaptureRequest
import androidx.activity.e_2
import app.camera.account.ShutterSoundViewModel
import app.camera.settings.ShutterSoundAdapter
import app.camera.settings.SwipeUpDownAdapter
import app.camera.settings.SingleChoiceAdapter
import app.payment.google.GooglePayViewModel
import app.payment.google.RestoreGoogleOrder
import app.photoedit.PhotoEditRunnable
import camera.CameraController2
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.curve.CurveAdjustView
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import com.valmevik.camera.setting.CameraFeedBackActivity
import com.valmevik.camera.setting.view.CameraFeedbackView
import com.valmevik.camera.setting.view.CameraShutterSoundView
import com.valmevik.camera.setting.view.CameraSwipeUpDownView
import com.valmevik.camera.setting.view.SingleChoiceConfigView
import coroutine.ResultKt

/**
 * arg and extra have no fixed type, so pairing them wrongly with kind only shows up as a
 * ClassCastException when invoke runs.
 */
class ParamAdjustAction(val kind: Int, val arg: Any?, val extra: Any?) : Function0<Any>{
    override fun invoke(): Any {
        when(kind){
            0 -> (arg as CameraParamAdjustManagerView).let {
                (it.cameraViewModel.controller as CameraController2?)?.apply {
                    // The flag, the 6500 value, the AWB mode and the cleared AWB lock are all set
                    // on the preview builder before setCameraRepeatingRequest2 is called.
                    autoWhiteBalance = true
                    whiteBalance = 6500
                    previewRequestBuilder?.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
                    previewRequestBuilder?.set(CaptureRequest.CONTROL_AWB_LOCK, false)
                    setCameraRepeatingRequest2()
                }
                (it.cameraViewModel.controller as CameraController2?)?.let {
                    (extra as DegreeInfo).setValue(if (it.autoWhiteBalance) 6500.0 else it.whiteBalance.toDouble())
                }
                // Because autoWhiteBalance was just set to true, the DegreeInfo in extra gets
                // 6500.0 whenever a controller exists. With no controller, both blocks are skipped
                // and only the redraw happens.
                it.wheelView.invalidate()
            }
            1 -> (arg as PhotoEditActivity).let { activity ->
                activity.decodeBmpContext.lock()
                // Both counters change while decodeBmpContext is held, so other holders of that
                // lock see them move together (for example 2 and 5 become 1 and 6). The callback
                // in extra runs after the unlock, and a null extra skips it.
                activity.asyncLinkCount--
                activity.renderCounter++
                activity.decodeBmpContext.unlock()
                (extra as Function0<*>?)?.invoke()
            }
            2 -> (arg as PhotoEditActivity).let { activity ->
                activity.updatePickerPosition(extra as PointF, false)
                activity.hslAdjustView?.apply {
                    this.showPercent = false
                    // Copying hslData into originalData makes the current HSL values the new
                    // baseline before the display is refreshed.
                    this.originalData.copyFrom(this.hslData)
                    this.refreshDisplay()
                }
                // PhotoEditRunnable of kind 13 runs on imageContainer 200 ms after this branch
                // returns.
                activity.imageContainer.postDelayed(PhotoEditRunnable(activity, 13), 200L)
            }
            // Kinds 3, 4 and 5 share one pattern. Each removes the panel given in extra from
            // root2, clears the activity's field for it and then calls updateFocusView.
            3 -> ((arg as PhotoEditActivity).let {
                it.root2.removeView((extra as CurveAdjustView))
                it.curveAdjustView = null
                it.updateFocusView()
            })
            4 -> ((arg as PhotoEditActivity).let {
                it.root2.removeView(extra as HSLAdjustView)
                it.hslAdjustView = null
                it.updateFocusView()
            })
            5 -> ((arg as PhotoEditActivity).let {
                it.root2.removeView(extra as SplitTonePageView)
                it.splitTonePageView = null
                it.updateFocusView()
            })
            6 -> {
                // orderId may be null. It is passed on unchanged, with null as the second
                // argument, to the restore task launched on the view model.
                val orderId: String? = extra as String?
                val viewModel = arg as GooglePayViewModel
                ResultKt.launch(viewModel, RestoreGoogleOrder(orderId, null, viewModel))
            }
            // extra is used twice: it is cast to CameraFeedBackActivity to get its view model, and
            // it is passed with 19 to e_2.
            7 -> (arg as CameraFeedbackView).submitFeedback(((extra as CameraFeedBackActivity).obtainViewModel() as ShutterSoundViewModel)
                    , e_2(19, extra))
            // Kinds 8 and 9, and any kind above 9, return the adapter instead of Unit, and each
            // needs a Context in extra.
            8 -> return ShutterSoundAdapter((arg as CameraShutterSoundView), (extra as Context))
            9 -> return SwipeUpDownAdapter((arg as CameraSwipeUpDownView), (extra as Context))
            else -> return SingleChoiceAdapter((arg as SingleChoiceConfigView), (extra as Context))

        }
        // Only kinds 0 to 7 reach this return.
        return Unit
    }
}
