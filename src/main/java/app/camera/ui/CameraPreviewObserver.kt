/*
 * Drives the flash and border flags of a CameraPreviewEffectView from observed values, with type
 * choosing the reaction. Types 0 and 3 raise the box border and effect, clear the effect 50 ms
 * later and the border 40 ms after that, so the border outlives the effect. Both do nothing while
 * isDimmed is set. Types 1 and 2 turn the record border on and off. Any other type sets isDimmed
 * from BurstCaptureState.isEnabled, which is what gates types 0 and 3. Each branch casts value to
 * the type it expects, so null or a value of another type throws.
 */
package app.camera.ui

import androidx.lifecycle.Observer
import camera.BurstCaptureState
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.camera.view.CameraPreviewEffectView

class CameraPreviewObserver(val view: CameraPreviewEffectView, val type: Int): Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // The Long is only checked by the cast; its number changes neither the timing nor
                // the flags.
                value as Long
                val cameraPreviewEffectView = view

                if (!cameraPreviewEffectView.isDimmed) {
                    cameraPreviewEffectView.isShowBoxBorder = true
                    cameraPreviewEffectView.isShowEffect = true
                    cameraPreviewEffectView.invalidate()
                    // The border clear is nested inside the effect clear, so it is timed from it:
                    // 50 ms plus 40 ms puts it about 90 ms after the event.
                    cameraPreviewEffectView.postDelayed(
                        {
                            cameraPreviewEffectView.isShowEffect = false
                            cameraPreviewEffectView.invalidate()

                            cameraPreviewEffectView.postDelayed(
                                {
                                    cameraPreviewEffectView.isShowBoxBorder = false
                                    cameraPreviewEffectView.invalidate()
                                },
                                40
                            )
                        },
                        50
                    )
                }
            }
            1 -> {
                value as Unit
                val message = t6_2.i(view.logTag, "tag", " - 收到事件 Camera_RecordVideo_Start，将红色边框显示")
                c_2.a_4.C(4, message)
                view.setRecordBorder(true)
            }
            2 -> {
                value as Long
                val message = t6_2.i(view.logTag, "tag", " - 收到事件 Camera_RecordVideo_End，将红色边框取消")
                c_2.a_4.C(4, message)
                view.setRecordBorder(false)
            }
            3 -> {
                val show = value as Boolean
                val cameraPreviewEffectView = view

                if (!cameraPreviewEffectView.isDimmed) {
                    cameraPreviewEffectView.isShowBoxBorder = true
                    // Unlike type 0, false here shows only the border for the same 90 ms window,
                    // with no effect.
                    cameraPreviewEffectView.isShowEffect = show
                    cameraPreviewEffectView.invalidate()
                    cameraPreviewEffectView.postDelayed(
                        {
                            cameraPreviewEffectView.isShowEffect = false
                            cameraPreviewEffectView.invalidate()

                            cameraPreviewEffectView.postDelayed(
                                {
                                    cameraPreviewEffectView.isShowBoxBorder = false
                                    cameraPreviewEffectView.invalidate()
                                },
                                40
                            )
                        },
                        50
                    )
                }
            }
            else -> {
                val cameraPreviewEffectView = view
                value as Unit
                // Dimmed is the inverse of burst capture: enabled gives false, so later type 0 and
                // 3 events flash again.
                if (BurstCaptureState.isEnabled) {
                    cameraPreviewEffectView.isDimmed = false
                } else {
                    cameraPreviewEffectView.isDimmed = true
                }
                cameraPreviewEffectView.invalidate()
            }
        }
    }
}
