package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import app.camera.CaptureType
import app.camera.layout2.CameraLayoutFunction
import app.camera.ui.CameraFormatObserver
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import app.exif.CameraConfig
import app.util4.AppUtil
import app.viewutil.updateLayoutParams
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import lorsanor.CameraClickListener

/**
 * The photo save format button (JPEG, PNG, RAW): its icon follows the view model's save file type,
 * and a tap posts "Camera_ShowMenu_PhotoSaveFormat" with its on-screen rect, which opens the format
 * menu of CameraPopToolsView. It shows in photo capture only.
 */
class CameraFormatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val iconImageView: BaseImageView by bindView(R.id.imageView, this)

    init {
        View.inflate(context, R.layout.camera_format_view, this)
        setOnClickListener(CameraClickListener(27, this))
        val owner = cameraContext.lifecycleOwner
        cameraPhotoViewModel.photoSaveFileTypeEvent.observe(owner, CameraFormatObserver(this, 0))
        cameraPhotoViewModel.captureModeEvent.observe(owner, CameraFormatObserver(this, 1))
        // The parameter wheel covers this corner while it is open.
        LiveEventBus.get<Any?>("WHEEL_VIEW_START_SHOW").observe(owner, CameraFormatObserver(this, 2))
        LiveEventBus.get<Any?>("WHEEL_VIEW_START_HIDE").observe(owner, CameraFormatObserver(this, 3))
        LiveEventBus.get<Any?>("Camera_TimeLapseStart").observe(owner, CameraFormatObserver(this, 4))
        LiveEventBus.get<Any?>("Camera_TimeLapseEnd").observe(owner, CameraFormatObserver(this, 5))
    }

    override fun prepare() {
        updateLayoutParams(true, CameraLayoutFunction(8, this))
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    /** The shared rule, and in video capture hidden as CameraFormatObserver (kind 1) hides it. */
    override fun refreshVisibility() {
        super.refreshVisibility()
        if (cameraPhotoViewModel.captureModeEvent.value == CaptureType.Video) visibility = View.GONE
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        return when (rotation) {
            Surface.ROTATION_90 -> SwipeDirection.ToLeft
            Surface.ROTATION_270 -> SwipeDirection.ToRight
            else -> if (CameraConfig.isLeftHandLayout) SwipeDirection.ToRight else SwipeDirection.ToLeft
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }

    companion object {
        /** Save file types as CameraParam.photoSaveFileType and MediaSaveHelper number them. */
        const val FORMAT_JPEG = 0
        const val FORMAT_PNG = 1
        const val FORMAT_RAW = 2

        fun iconOf(fileType: Int): Int = when (fileType) {
            FORMAT_PNG -> R.drawable.icon_format_png
            FORMAT_RAW -> R.drawable.icon_format_raw
            else -> R.drawable.icon_format_jpeg
        }

        @JvmStatic
        fun setFormatIcon(view: CameraFormatView, fileType: Int) {
            view.iconImageView.setImageResource(iconOf(fileType))
        }
    }
}
