/*
 * Hosts the preview surface, a grid overlay and a cover that is visible while a preset is
 * selected, and sizes itself to the current aspect ratio. Init finds the three children and
 * subscribes to metering and status data and to the metering-indicator and preset-selected events.
 * It then sets the cover. prepare derives a size from the screen, the controller's aspect type and
 * the effective rotation, and passes it with an aspect-length class to updateLayoutParams. release
 * and updateAspectRatio rerun prepare.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import android.view.View
import camera.CameraController2
import app.camera.AspectRatio
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.media.MediaUtils
import app.camera2.PresetManager
import app.camera.ui.AspectRatioMode
import app.camera.ui.CameraActionHandler
import app.camera.ui.CameraLifecycle
import app.camera.ui.CameraUiObserver2
import app.camera.ui.SwipeDirection
import app.camera.ui.ViewFinderObserver
import app.util4.AppUtil
import app.util4.DisplayHelper
import viewutil.updateLayoutParams

class CameraViewFinderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    /**
     * These are assigned in the second init, after the first has inflated the layout, so the
     * findViewById calls find their views.
     */
    lateinit var surfaceView: ValmevikSurfaceView
    lateinit var lineGridView: CameraLineGridView
    lateinit var cameraPresetCoverView: View

    init {
        inflate(context, R.layout.camera_view_finder_view, this)
    }

    init {
        surfaceView = findViewById(R.id.glsurface_view)
        lineGridView = findViewById(R.id.camera_line_layout)
        cameraPresetCoverView = findViewById(R.id.cameraPresetCoverView)
        cameraPhotoViewModel.meteringLiveData.observeWithAlias(
            cameraContext.lifecycleOwner, "", ViewFinderObserver(this, 0)
        )

        cameraPhotoViewModel.statusLiveData.observeWithAlias(
            cameraContext.lifecycleOwner, "", CameraUiObserver2(2)
        )
        LiveEventBus.get<Any>("Camera_ShowMeteringMethodIndicator")
            .observe(cameraContext.lifecycleOwner, ViewFinderObserver(this, 1))
        LiveEventBus.get<Any>("Camera_OnPresetSelected")
            .observe(cameraContext.lifecycleOwner, ViewFinderObserver(this, 2))
        updatePresetCover()

    }

    override fun prepare() {
        // With no controller or no aspect type the layout is left as it was.
        val control = cameraPhotoViewModel.control ?: return
        val settings = (control as CameraController2).settings
        val aspectRatio = settings?.aspectType ?: return
        var w = DisplayHelper.getScreenSize().width
        var h = DisplayHelper.getScreenSize().height
        // Forces landscape order so that w is the long side, e.g. a 1080x2400 screen becomes
        // w=2400, h=1080.
        if (w < h) {
            val tmp = w
            w = h
            h = tmp
        }
        val aspect = w * 1.0f / h
        // 2400/1080 is about 2.22, so that example is AspectMiddle, while 1920/1080 (about 1.78)
        // would be AspectShort.
        val aspectMode = if (aspect <= 1.8) AspectRatioMode.AspectShort
        else if (aspect <= 2.25) AspectRatioMode.AspectMiddle
        else AspectRatioMode.AspectLong
        // A user orientation lock takes precedence over the physical rotation
        val size = if (aspectRatio == AspectRatio.RATIO_FULL) {
            when (AppUtil.userOrientationLock) {
                // Lock values 1 and 2 map to 0 and 1, the values of Surface.ROTATION_0 and
                // ROTATION_90.
                1 -> 0
                2 -> 1
                else -> AppUtil.physicalRotation
            }.let { rotation ->
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    Size(w, h)
                } else {
                    Size(h, w)
                }
            }

        } else {
            // Other ratios first fit the landscape screen to the ratio, then swap to portrait
            // unless the rotation is 90 or 270.
            MediaUtils.fitSizeToAspect(Size(w, h), aspectRatio.aspect())
                .let { size ->
                    when (AppUtil.userOrientationLock) {
                        1 -> 0
                        2 -> 1
                        else -> AppUtil.physicalRotation
                    }.let { rotation ->
                        if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) {
                            return@let Size(size.height, size.width)
                        }
                        return@let size
                    }
                }
        }
        updateLayoutParams(
            true,
            CameraActionHandler(size, aspectMode, aspectRatio, 0)
        )
    }

    override fun release() {
        prepare()
    }

    /** Re-sizes the finder for the current aspect ratio (the preview calls it when the ratio changes). */
    fun updateAspectRatio() = prepare()

    override fun refreshVisibility() {
    }
    /**
     * Shows the cover for any selected index other than -1, and hides it with GONE at -1.
     */
    fun updatePresetCover() {
        val presets = PresetManager.presets
        val index = PresetManager.selectedIndex
        if (index == -1) {
            cameraPresetCoverView.visibility = GONE
        } else {
            cameraPresetCoverView.visibility = View.VISIBLE
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.None
    }

    companion object {
        const val defaultValue = 0
    }
}
