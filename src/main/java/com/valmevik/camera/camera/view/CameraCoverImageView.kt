/*
 * Image view that subscribes, for the live room's lifecycle, to the Camera_GetPreviewImage and
 * Camera_NewSourceAlreadyOk bus events, passing each to a CoverImageObserver with index 0 or 1.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.camera.ui.CoverImageObserver
import com.jeremyliao.liveeventbus.LiveEventBus
import camera.ui.asLiveRoomContext

class CameraCoverImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        LiveEventBus.get<Any?>("Camera_GetPreviewImage").observe(context.asLiveRoomContext().lifecycleOwner, CoverImageObserver(this, 0))
        LiveEventBus.get<Any?>("Camera_NewSourceAlreadyOk").observe(context.asLiveRoomContext().lifecycleOwner, CoverImageObserver(this, 1))
    }
}
