/*
 * Shows the exposure details of a captured photo, using a layout picked once at construction:
 * landscape when the effective rotation is 1 or 3, and portrait otherwise. The constructor
 * inflates that layout and looks up six text fields. setData stores a CameraExif, and
 * refreshVisibility copies its values into whichever fields exist. release repeats that refresh.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.camera.ui.CameraLifecycle
import app.exif.CameraExif
import app.util4.AppUtil
import app.util4.CommonUtils
import com.valmevik.camera.R

class NonProUserPreviewExifView : FrameLayout, CameraLifecycle {


    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, set: AttributeSet? = null) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        //判断是否横屏
        val rotation = when (AppUtil.orientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.screenRotation
        }
        val landscape: Boolean = rotation == 1 || rotation == 3
        if (landscape) {
            View.inflate(
                context,
                R.layout.camera_non_pro_user_preview_exif_info_view_landscape,
                this
            )
        } else {
            View.inflate(
                context,
                R.layout.camera_non_pro_user_preview_exif_info_view_portrait,
                this
            )
        }

        // A field is null if the inflated layout lacks that id, which is why every update below
        // goes through a null check.
        isoView = findViewById(R.id.tv_pay_pre_iso)
        shutterView = findViewById(R.id.tv_pay_pre_shutter)
        focalView = findViewById(R.id.tv_pay_pre_focal)
        apertureView = findViewById(R.id.tv_pay_pre_aperature)
        evView = findViewById(R.id.tv_pay_pre_ev)
        formatView = findViewById(R.id.tv_format)
    }

    override fun prepare() {
    }

    override fun release() {
        refreshVisibility()
    }

    private val isoView: TextView?//iso
    private val shutterView: TextView?//shutterSpeed
    private val focalView: TextView?//focalLengthIn35mm
    private val apertureView: TextView?//aperture
    private val evView: TextView?//exposureBias
    private val formatView: TextView?//format


    override fun refreshVisibility() {
        isoView?.let {
            it.text = exifData?.iso ?: ""
        }
        shutterView?.let {
            it.text = exifData?.getDisplayShutterSpeed() ?: ""
        }
        focalView?.let {
            it.text = exifData?.focalLengthIn35mm ?: ""
        }
        apertureView?.let {
            it.text = exifData?.getDisplayAperture() ?: ""
        }
        evView?.let {
            it.text = exifData?.getDisplayEv() ?: ""
        }
        // With no exif or no format, an empty suffix and its length 0 are passed on.
        val suffix = exifData?.format ?: ""

        formatView?.let {
            it.text = CommonUtils.capitalizePrefix(suffix.length, suffix)
        }
    }

    //the exif data shown by this view
    private var exifData: CameraExif? = null

    /**
     * Passing null blanks every field, since each text falls back to an empty string.
     */
    fun setData(exifData: CameraExif?) {
        this.exifData = exifData
        refreshVisibility()
    }
}
