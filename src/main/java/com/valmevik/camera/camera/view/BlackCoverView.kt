/*
 * A black full-view cover that registers itself with PreviewSwitchManager and hides (GONE) once
 * the "Camera_NewSourceAlreadyOk" event delivers a CaptureType. Construction throws if no
 * CameraViewModel is injected.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import app.camera.CaptureType
import app.camera.login.CameraViewModel
import camera.ui.asLiveRoomContext
import camera.PreviewSwitchManager
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import java.lang.ref.WeakReference

class BlackCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val tag: String = "BlackCoverView"
    private val hideTask = Runnable { visibility = GONE }
    init {
        val cameraContext = context.asLiveRoomContext()
        if (cameraContext.viewModels[CameraViewModel::class.java] !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - ${CameraViewModel::class.java.name} was not injected !")
            throw IllegalStateException("${CameraViewModel::class.java.name} was not injected !")
        }
        // The manager gets only a weak reference, so holding it does not keep this view from being
        // garbage collected.
        PreviewSwitchManager.coverRef = WeakReference(this)
        setBackgroundColor(Color.BLACK)
        // 接受切换摄像头完成
        LiveEventBus.get<Any>("Camera_NewSourceAlreadyOk").observe(cameraContext.lifecycleOwner) {
            // Payloads that are null or not a CaptureType are ignored, and the cover stays up.
            if(it != null && it is CaptureType){
                c_2.a_4.C(4, "$tag - 预览开始，移除黑幕遮罩，it:${it.name}")
                // Posting runs the hide on the view's message queue after the current callback
                // returns.
                post(hideTask)
            }
        }
    }
}
