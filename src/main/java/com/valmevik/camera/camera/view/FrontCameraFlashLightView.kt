/*
 * Shows a plain white view that starts hidden and listens on two event-bus channels, one for front
 * flash on and one for front flash off. Each event goes to a FrontFlashObserver built with this
 * view and the flag 0 or 1. Its CameraLifecycle callbacks do nothing, so its behaviour comes from
 * those observers.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import app.camera.ui.CameraLifecycle
import app.camera.ui.FrontFlashObserver
import camera.ui.asLiveRoomContext
import com.jeremyliao.liveeventbus.LiveEventBus

class FrontCameraFlashLightView : View, CameraLifecycle {
    constructor(context: Context) : super(context) {
        this.registerFlashListeners(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        this.registerFlashListeners(context)
    }
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        this.registerFlashListeners(context)
    }

    fun registerFlashListeners(context: Context) {
        setBackgroundColor(Color.WHITE)
        visibility = View.INVISIBLE
        // Both observers are tied to the lifecycle owner taken from the context, not to this view,
        // so they stay subscribed for as long as that owner lives.
        LiveEventBus.get<Any>("Camera_Flash_FrontFlashOn").observe(
            context.asLiveRoomContext().lifecycleOwner,
            FrontFlashObserver(this, 0),
        )
        LiveEventBus.get<Any>("Camera_Flash_FrontFlashOff").observe(
            context.asLiveRoomContext().lifecycleOwner,
            FrontFlashObserver(this, 1),
        )
    }

    override fun prepare() {
    }

    override fun refreshVisibility() {
    }

    override fun release() {
    }

    companion object {
        const val initialFlag = 0
    }
}
