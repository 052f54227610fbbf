/*
 * Draws the shutter and recording effects over the camera preview. It paints a black fill while
 * the flash overlay or the time-lapse dimming is on, a red border during recording, and a yellow
 * border for the flash border. Observers on the photo view model and the event bus set the state
 * flags, and onDraw paints from those flags alone. Construction fails unless the room context
 * already holds a CameraViewModel. Some flag changes repaint at once, while the three property
 * setters only store the value, so their change appears at the next draw.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.lib_base.R
import app.util4.CommonUtils
import camera.ui.liveRoomContext
import app.camera.login.CameraViewModel
import app.camera.ui.CameraPreviewObserver
import camera.ui.LiveRoomContext

class CameraPreviewEffectView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {


    val logTag = "CameraPreviewEffectView"
    private val activityContext: LiveRoomContext = context.liveRoomContext
    // One paint is shared by all fills; onDraw sets its colour before each, so the colour given in
    // init lasts only until the first draw.
    var paint: Paint = Paint()
    private val leftBorder: Rect = Rect()
    private val topBorder: Rect = Rect()
    private val rightBorder: Rect = Rect()
    private val bottomBorder: Rect = Rect()

    private var overlayVisible: Boolean = false
    private var recordBorderVisible = false
    private var dimmed = false
    private var flashBorderVisible = false

    private val yellowColor: Int = context.resources.getColor(R.color.yellow_ffd600)
    private val redColor: Int = Color.parseColor("#ff0000")


    init {
        // CameraViewModel has to be injected into the room context already
        val cameraViewModel = activityContext.viewModels[CameraViewModel::class.java]
        // The is-check also fails on a null lookup, so a missing entry throws as well.
        if (cameraViewModel !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - ${CameraViewModel::class.java.name} was not injected !")
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 2f
        paint.color = resources.getColor(R.color.yellow_ffd600)
        // A photo event (the photo's id) flashes the black overlay and the yellow border.
        cameraViewModel.takePhotoEvent.observeWithAlias(activityContext.lifecycle, "takePhoto", CameraPreviewObserver(this, 0))
        // A recording's start (Unit) shows the red border, its end (the time, a Long) removes it.
        LiveEventBus.get<Any>("Camera_RecordVideo_Start").observe(activityContext.lifecycle, CameraPreviewObserver(this, 1))
        LiveEventBus.get<Any>("Camera_RecordVideo_End").observe(activityContext.lifecycle, CameraPreviewObserver(this, 2))
        LiveEventBus.get<Boolean>("Camera_RequestFlashBorder").observe(activityContext.lifecycle) {
            flashBorderVisible = it
            invalidate()
        }
        // Turning dimming on clears the other three flags so only black shows; turning it off
        // restores none of them.
        LiveEventBus.get<Boolean>("Camera_TimeLapse_PreviewOpenStateChanged")
            .observe(activityContext.lifecycle) {
                dimmed = it
                if (it) {
                    flashBorderVisible = false
                    overlayVisible = false
                    recordBorderVisible = false
                }
                invalidate()
            }

    }

    // Paint order is black fill, red border, yellow border, so the yellow covers the red when both
    // are on, and the borders sit over the black.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (overlayVisible || dimmed) {
            paint.color = Color.parseColor("#000000")
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
        // This local width shadows the view's width, which is why the lines below call getWidth();
        // e.g. on a 1080-pixel-wide view the right border runs from 1080 minus this width to 1080.
        val width = CommonUtils.dpToPx(4f)
        leftBorder.set(0, 0, width, height)
        topBorder.set(0, 0, getWidth(), width)
        rightBorder.set(getWidth() - width, 0, getWidth(), getHeight())
        bottomBorder.set(0, getHeight() - width, getWidth(), getHeight())
        if (recordBorderVisible) {
            paint.color = redColor
            canvas.drawRect(leftBorder, paint)
            canvas.drawRect(topBorder, paint)
            canvas.drawRect(rightBorder, paint)
            canvas.drawRect(bottomBorder, paint)

        }
        if (flashBorderVisible) {
            paint.color = yellowColor
            canvas.drawRect(leftBorder, paint)
            canvas.drawRect(topBorder, paint)
            canvas.drawRect(rightBorder, paint)
            canvas.drawRect(bottomBorder, paint)

        }
    }

    /** The time-lapse dimming (the preview stays black while it is on). */
    var isDimmed: Boolean
        get() = dimmed
        set(value) {
            dimmed = value
        }

    /** The black shutter flash over the preview. */
    var isShowEffect: Boolean
        get() = overlayVisible
        set(value) {
            overlayVisible = value
        }

    /** The yellow shutter border around the preview. */
    var isShowBoxBorder: Boolean
        get() = flashBorderVisible
        set(value) {
            flashBorderVisible = value
        }

    // Unlike the property setters, this also clears the black overlay and repaints at once.
    fun setRecordBorder(recordBorder: Boolean) {
        recordBorderVisible = recordBorder
        overlayVisible = false
        invalidate()
    }
}
