/*
 * Full-screen crop screen: createCropIntent passes an input path and an output path. onCreate
 * loads a preview bitmap and the EXIF orientation from the input, gives both to the CropView's
 * gesture image view and to an ImageCropManager, and wires the listeners. The listeners, the
 * aspect-ratio dispatcher and the button listeners are all constructed with this activity, which
 * exposes cropView, imageCropManager, outputPath and bitmapReader publicly. The lateinit fields
 * are assigned only in onCreate, and the findViewById getters find nothing before setContentView,
 * so neither may be used earlier. onCropImageStateUpdate copies the view's current crop state into
 * the manager.
 */
package com.valmevik.camera.edit.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.editor.ImageCropManager
import com.brabemex.lib_base.WebViewModel
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.AspectRatioSelectView
import com.valmevik.camera.edit.view.crop.CropView
import com.valmevik.camera.edit.view.crop.GestureCropImageView
import com.valmevik.camera.edit.view.crop.OverlayView
import app.ui.base.BaseActivity
import com.bumptech.glide.c_2
import java.io.File
import ext.sizeOf
import app.filter2.ExifUtils
import app.util7.CommonUtils
import app.frame.CropExifInfo
import app.image.BitmapReader
import app.photoedit.PhotoCropClickListener as CropButtonClickListener
import app.photoedit.PhotoCropClickListener
import app.util4.DisplayHelper as NavigationBarUtil
import androidx.core.view.WindowCompat as WindowHelper
import app.crop2.CropMode
import app.camera.filter2.ActionDispatcher
import callbacks.TransformListener
import listeners.CropViewChangeListener

class PhotoCropActivity : BaseActivity<WebViewModel>(WebViewModel::class.java) {

    /**
     * Looked up with findViewById on every access, like the other view getters here; it works only
     * after setContentView in onCreate.
     */
    val cropView: CropView
        get() = findViewById(R.id.cropView)

    private val aspectRatioSelectViewRef: AspectRatioSelectView
        get() = findViewById(R.id.aspectRatioSelectView)

    private val cancelButtonRef: View
        get() = findViewById(R.id.cancelButton)

    private val doneButtonRef: TextView
        get() = findViewById(R.id.doneButton)

    private lateinit var gestureCropImageView: GestureCropImageView
    private lateinit var overlayView: OverlayView

    lateinit var imageCropManager: ImageCropManager
    private lateinit var handler: Handler

    private val transformListener = TransformListener(13, this)
    private val cropViewChangeListener = CropViewChangeListener(13, this)
    private val previewListener = PhotoCropClickListener(this, 0)

    /**
     * Built from the input image's EXIF orientation and shared by the crop manager and the image
     * view, so both apply the same orientation.
     */
    private lateinit var cropExifInfo: CropExifInfo

    /**
     * Both paths default to empty and are replaced by the intent extras in onCreate.
     */
    private var imagePath = ""
    var outputPath = ""

    lateinit var bitmapReader: BitmapReader

    override fun onSetupHook() {}

    /**
     * Hands the current crop image state over to the crop manager.
     */
    fun onCropImageStateUpdate() {
        // The try covers the whole hand-off: any Throwable, including one from the view or the
        // manager, is logged with its stack trace instead of propagating.
        try {
            val imageState = cropView.cropImageView.imageState
            imageCropManager.setImageState(imageState)
            val msg = "onCropImageStateUpdate cropRect ${imageState.cropRect} currentImageRect ${imageState.currentImageRect} "
            c_2.b()
            c_2.a_4.C(3, "PhotoCropActivity - $msg")
        } catch (e: Throwable) {
            c_2.a_4.C(
                6,
                "PhotoCropActivity - onCropImageStateUpdate ${e.message} ${CommonUtils.stackTraceString(e)}"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageCropManager = ImageCropManager()
        handler = Handler(Looper.getMainLooper())
        window.isNavigationBarContrastEnforced = false
        WindowHelper.setDecorFitsSystemWindows(window, false)
        // Requesting the no-title feature must happen before setContentView, which comes later in
        // this method.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        NavigationBarUtil.initNavigationBar(this)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val params = window.attributes
        window.attributes = params
        // The enter animation slides the screen up from the bottom; finish plays the matching
        // exit.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
        setContentView(R.layout.activity_photo_crop_layout)
        // Extras that are absent, or were put as null by createCropIntent, leave the empty
        // defaults in place.
        imagePath = intent.getStringExtra("EXTRA_FILE_PATH") ?: imagePath
        outputPath = intent.getStringExtra("EXTRA_OUTPUT_PATH") ?: outputPath
        bitmapReader = BitmapReader(File(imagePath))
        val exif = ExifUtils.readExifFrom(imagePath).exifInterface
        cropExifInfo = ExifUtils.getCropExifInfo(exif)
        imageCropManager.setCropExif(cropExifInfo)
        gestureCropImageView = cropView.cropImageView
        overlayView = cropView.overlayView
        gestureCropImageView.setTransformImageListener(transformListener)
        // Rotation is off. Dragging and scaling up to a 100x multiplier are on, with a 500 ms
        // animation when the image is brought back to cover the crop bounds.
        gestureCropImageView.setMaxBitmapSize(0)
        gestureCropImageView.setMaxScaleMultiplier(100f)
        gestureCropImageView.setImageToWrapCropBoundsAnimDuration(500L)
        gestureCropImageView.setRotateEnabled(false)
        gestureCropImageView.setGestureEnabled(true)
        gestureCropImageView.setScaleEnabled(true)
        overlayView.setMFreestyleCropMode(CropMode.FREESTYLE_CROP_MODE_ENABLE)
        cropView.setCropViewChangeListener(cropViewChangeListener)
        cropView.cropImageView.setMBitmapDecoded(false)
        val bitmap: Bitmap = bitmapReader.getPreviewBitmap("Default")
        val msg = "gestureCropImageView 设置图片, 场景:initCropView, size: ${bitmap.sizeOf()}"
        c_2.b()
        c_2.a_4.C(4, "PhotoCropActivity - $msg")
        // The manager is told the size of the same preview bitmap that the image view displays.
        imageCropManager.setImageSize(bitmap.sizeOf())
        cropView.cropImageView.let {
            it.setExifInfo(cropExifInfo)
            it.setNotSetExif(true)
            it.setImageBitmap(bitmap)
        }
        // Requests a new layout so the view measures itself against the bitmap just set.
        cropView.cropImageView.requestLayout()
        aspectRatioSelectViewRef.setPhotoEditViewListener(ActionDispatcher(9, this))
        // Cancel and done share one listener class, given 0 and 1 respectively.
        cancelButtonRef.setOnClickListener(CropButtonClickListener(this, 0))
        doneButtonRef.setOnClickListener(CropButtonClickListener(this, 1))
    }

    companion object {
        /** Intent for this screen: crop the image at filePath and save the result to outPutPath. */
        @JvmStatic
        fun createCropIntent(context: Context, filePath: String?, outPutPath: String?): Intent {
            val intent = Intent(context, PhotoCropActivity::class.java)
            intent.putExtra("EXTRA_FILE_PATH", filePath)
            intent.putExtra("EXTRA_OUTPUT_PATH", outPutPath)
            return intent
        }
    }

    override fun finish() {
        // The transition override follows super.finish so it replaces the default exit animation,
        // sliding the screen out toward the top.
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_top)
    }
}

/** The photo's EXIF orientation value, under the name the crop screen reads it by. */
private val app.exif.CameraExif.exifInterface: Int get() = orientation
