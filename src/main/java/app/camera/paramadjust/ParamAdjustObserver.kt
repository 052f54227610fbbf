/*
 * Routes each observed value to the parameter-adjust view, with kind fixed per source at
 * construction. Kinds 0, 3, 5 and 6 push ISO, exposure time, white balance and zoom values. Kinds
 * 1 and 2 close the screen, 7 refreshes the active bar item and 8 switches the wheel's parameter
 * and shows it. Kind 4 does the EV handling, 9 reacts to camera actions, and any other kind
 * applies a camera mode.
 */
package app.camera.paramadjust

import androidx.lifecycle.Observer
import app.camera.CameraMode
import app.exif.ParamType
import camera.CameraAction
import camera.CameraController2
import com.bumptech.glide.c_2
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView
import java.util.Objects

/**
 * The payload must match the type that kind casts it to; otherwise onChanged throws
 * ClassCastException.
 */
class ParamAdjustObserver(val view: CameraParamAdjustManagerView, val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> view.setParamValue(ParamType.ISO, it as Int)
            1 -> view.closeScreen()
            2 -> view.closeScreen()
            3 -> view.setParamValue(ParamType.ExposureTime, it as Long)
            4 -> {
                val ev = it as Float
                val message = "event-ev-changed 更新参数bar上的东西 ev: $ev wheelView.isTouching? ${view.wheelView.isTouching}"
                c_2.a_4.C(3, "${view.logTag} - $message")
                // While the user is touching the wheel, the first param with unit EV keeps its
                // value, so an incoming event does not overwrite the drag.
                if (!view.wheelView.isTouching) {
                    view.paramList.find { p -> p.unit == ParamType.EV }
                            ?.setValue(ev)
                }
                // The bar shows the controller's settings EV when available and falls back to the
                // event value. For example, an event of 0.5 with settings EV 0.3 shows 0.3.
                view.setParamValue(ParamType.EV, CameraController2.instance?.settings
                        ?.ev ?: ev)
            }
            5 -> view.setParamValue(ParamType.WhiteBalance, it as Int)
            6 -> view.setParamValue(ParamType.Zoom, it as Float)
            7 -> {
                view.paramBarView.updateActiveItemValue()
            }
            8 -> {
                view.wheelView.updateParamType(it as ParamType)
                view.showWheelView()
            }
            9 -> {
                val cameraAction = it as CameraAction?
                Objects.toString(cameraAction)
                // Every action other than SetZoom, including null, triggers a sessionCreated
                // update.
                if (cameraAction != CameraAction.SetZoom) {
                    view.updateData(param.UpdateReason.sessionCreated)
                }
            }
            else -> {
                CameraParamAdjustManagerView.applyAutoMode(view, it as CameraMode)
            }
        }
    }
}
