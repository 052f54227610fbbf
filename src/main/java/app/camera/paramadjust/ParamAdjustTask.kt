/*
 * Runnable for deferred view updates. Kind 0 only shows the wheel. Any other kind switches the
 * view back to its zoom-or-param-bar state and refreshes both visibilities. It then applies j_2.f
 * to the bar matching displayMode unless the filter popup is showing. Finally it clears the
 * wheel's touch flag and, if the wheel is visible, starts hiding it.
 */
package app.camera.paramadjust

import android.view.View
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.j_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView

class ParamAdjustTask(val view: CameraParamAdjustManagerView, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> view.showWheelView()
            else -> {
                val tag = "showZoomOrParamBarView showFilterPopView: ${view.settingViewModel.showFilterPopViewEvent.value}"
                c_2.a_4.C(3, "${view.logTag} - $tag")
                // viewState is assigned before the two visibility updates run.
                view.viewState = ViewState.ShowZoomViewOrParamBarView
                view.updateZoomViewVisibility()
                view.updateParamBarVisibility()

                if (view.displayMode == DisplayMode.DefaultDisplay_Zoom) {
                    // The check is != true, so a null popup value counts as not showing.
                    if (view.settingViewModel.showFilterPopViewEvent.value != true) {
                        j_2.f(view.zoomView)

                    }
                } else if (view.displayMode == DisplayMode.DefaultDisplay_ParamBar) {
                    if (view.settingViewModel.showFilterPopViewEvent.value != true) {
                        j_2.f(view.paramBarView)
                    }

                }
                view.wheelView.setIsTouching(false)
                if (view.wheelView.visibility == View.VISIBLE) {
                    view.wheelView.setVisibility(View.VISIBLE)
                    // The supplier of kind 4 makes the wheel INVISIBLE. The bus event is posted
                    // with a null payload, and only when the wheel was visible.
                    j_2.i(view.wheelView, ParamAdjustSupplier(view, 4), 2)
                    LiveEventBus.get<Any>("WHEEL_VIEW_START_HIDE").post(null)
                }
            }
        }
    }
}
