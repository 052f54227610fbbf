/*
 * Singleton that holds process-wide preview switch state: the current source state, a counter and
 * a weak reference to a black cover view. setState logs each change and resets the counter to 0
 * when a new source starts. startSwitch shows the cover at alpha 0 and passes it, with 400 ms and
 * a FocusAnimAction wrapping the callback, to an animation helper. The alias properties and
 * post/schedule forward to the same fields and methods, so every name reads and writes the same
 * state.
 */
package camera

import android.view.View
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.valmevik.camera.camera.view.BlackCoverView
import java.lang.ref.WeakReference

object PreviewSwitchManager {

    @JvmField
    var state = SourceState.Running
    @JvmField
    var switchCount = 0
    @JvmField
    var coverRef: WeakReference<BlackCoverView>? = null

    fun setState(value: SourceState) {
        state = value
        c_2.b()
        c_2.a_4.C(3, "CameraPreviewSwitchManager - state 变更为 $value")
        if (value == SourceState.NewSourceStarted) {
            // The counter resets only on NewSourceStarted; every other state keeps its value.
            switchCount = 0
        }
    }

    fun startSwitch(
        view: View,
        isCrossFaded: Boolean,
        callback: SourceCallback
    ) {
        AppUtil.logDebug("CameraPreviewSwitchManager", "startSwitch...")
        // With no cover registered, the callback is never handed on from here.
        val cover = coverRef?.get()
        cover?.let {
            cover.visibility = View.VISIBLE
            cover.alpha = 0f
            AppUtil.logInfo("CameraPreviewSwitchManager", "startSwitch, 显示黑色遮罩，因为开始切换")
            com.google.android.gms.internal.play_billing.j_2.e(cover, 400L, FocusAnimAction(callback, isCrossFaded))
        }
    }

    /** The names the preview view and the cover use for [state], [switchCount] and [coverRef]. */
    var currentState: SourceState
        get() = state
        set(value) {
            state = value
        }

    var receivedFrameCount: Int
        get() = switchCount
        set(value) {
            switchCount = value
        }

    var blackCoverRef: WeakReference<BlackCoverView>?
        get() = coverRef
        set(value) {
            coverRef = value
        }

    /** The controller's names (CameraEvents): post is [setState], schedule is [startSwitch]. */
    fun post(value: SourceState) = setState(value)

    fun schedule(view: View, isCrossFaded: Boolean, callback: SourceCallback) = startSwitch(view, isCrossFaded, callback)
}
