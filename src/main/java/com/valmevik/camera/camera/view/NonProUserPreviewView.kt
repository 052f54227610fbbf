/*
 * Shows a just-taken photo with its exposure, mode and filter details, a save button, a close
 * button and a watermark icon. show decodes the photo file into previewBitmap, keeps the
 * CameraExif in photoInfo, locks orientation changes and calls updateViews. updateViews first
 * re-lays out the children for landscape or portrait through prepare, then fills the labels, sets
 * the image and wires the clicks. Each layout change of the image view calls alignWatermark, which
 * moves the icon relative to the image's visible area. dismiss undoes show: it unlocks
 * orientation, drops the session entry, deletes the temp file when confirmed and detaches the
 * view.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.f_2
import app.filter2.CameraConst
import app.camera.layout.ClickHandler
import app.camera.ui.CameraLifecycle
import app.camera.ui.ConstraintLayoutBlock
import app.camera.ui.SaveImageClickListener
import app.exif.CameraExif
import app.util6.sizeOf
import binding.viewFlowLatest
import app.providers.ConstraintSetHelper
import geometry.toSize
import app.size.adjustToRatio
import app.size.aspectRatio
import app.size.swapWidthHeight
import app.util4.AppUtil
import app.util4.dp
import app.viewutil.getVisibleRect
import app.viewutil.updateLayoutParams
import camera.TakePhotoSessionManager
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.valmevik.camera.R
import java.io.File
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.l

/**
 * description：非pro模式-拍照后预览界面
 * 照片判断横向还是竖向
 * 画笔图片本身尺寸
 * 通过手机真实渲染(显示)尺寸放缩
 */
open class NonProUserPreviewView : FrameLayout, CameraLifecycle {

    private val clCOntent: ConstraintLayout by viewFlowLatest(R.id.cl_pay_pre_content, this)
    private val saveButton: FrameLayout by viewFlowLatest(R.id.save_button, this)
    private val tvFilterName: TextView by viewFlowLatest(R.id.tv_pre_filter_name, this)
    private val tvModeName: TextView by viewFlowLatest(R.id.tv_pre_filter_mode, this)
    private val llPreFilter: LinearLayout by viewFlowLatest(R.id.ll_pre_filter_info, this)
    private val exifView: NonProUserPreviewExifView by viewFlowLatest(R.id.exifInfoView, this)
    private val closeButton: BaseImageView by viewFlowLatest(R.id.close_button, this)
    private val watermarkIconView: ImageView by viewFlowLatest(R.id.watermark_icon, this)
    private val photoDisplayImageView by viewFlowLatest<SubsamplingScaleImageView>(R.id.photoDisplayImageView, this)


    private val textButtonContainerView: LinearLayout by viewFlowLatest<LinearLayout>(R.id.text_button_container, this)


    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, set: AttributeSet? = null) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        View.inflate(context, R.layout.camera_non_pro_user_preview_view, this)

        //布局监听
        photoDisplayImageView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

            alignWatermark(this)

        }
        // Runs once at construction, while photoInfo and previewBitmap are still null, so the
        // labels start empty, the filter row is hidden and no image is set.
        updateViews()
    }

    /**
     * Clears the orientation lock that show set. The session entry is removed whatever confirm is,
     * but the temp file is deleted only when confirm is true.
     */
    fun dismiss(confirm: Boolean) {
        val msg = "CameraConst - setLockOrientationChange，锁定朝向变更=false, reason=NonProUserPreviewView.dismiss"
        c_2.b()
        c_2.a_4.C(4, msg)
        CameraConst.lockOrientationChange = false

        "界面关闭".run {
            photoInfo?.let {
                //删除掉
                it.id?.let { id -> TakePhotoSessionManager.sessions.remove(id) }
                if (confirm) {
                    // This return leaves only the photoInfo block, so a null tempPath skips
                    // deletion while the view is still cleared and detached below.
                    val p = it.tempPath ?: return@let
                    // The delete result is only logged; a failed delete does not stop the
                    // dismissal.
                    val delete = File(p).delete()
                    "$this，删除文件${if (delete) "成功" else "失败"} : $p".apply {
                        c_2.a_4.C(4, "$tag - $this")
                    }
                }
            }

        }

        photoInfo = null
        visibility = View.GONE
        (this.parent as? ViewGroup)?.removeView(this)


    }

    /**
     * Uses the same rotation rule as the exif view, so an orientation lock overrides the screen
     * rotation. Landscape applies blocks 1 to 3 and lifts the text buttons by 30 dp. Portrait
     * applies blocks 4 to 7 and resets that lift to 0, so a landscape offset does not carry over.
     */
    override fun prepare() {
        //判断是否横屏
        val rotation = when (AppUtil.orientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.screenRotation
        }
        val landscape: Boolean = rotation == 1 || rotation == 3
        if (landscape) {
            photoDisplayImageView.updateLayoutParams(true, ConstraintLayoutBlock(1))
            textButtonContainerView.updateLayoutParams(true, ConstraintLayoutBlock(2))
            textButtonContainerView.translationY = -dp(30)
            watermarkIconView.apply {
                // Because of the safe cast, layout params of another type are set back unchanged;
                // for f_2 params, the constraints are reset before h and l are set to the photo
                // view's id.
                if (getLayoutParams() != null) {
                    val layoutParams = getLayoutParams()
                    (layoutParams as? f_2)?.apply {

                        ConstraintSetHelper.resetConstraints(this)
                        h = R.id.photoDisplayImageView
                        l = R.id.photoDisplayImageView
                    }
                    setLayoutParams(layoutParams)
                }
            }
            closeButton.updateLayoutParams(true, ConstraintLayoutBlock(3))
        } else {
            saveButton.updateLayoutParams(false, ConstraintLayoutBlock(4))
            photoDisplayImageView.updateLayoutParams(true, ConstraintLayoutBlock(5))
            textButtonContainerView.updateLayoutParams(true, ConstraintLayoutBlock(6))
            textButtonContainerView.translationY = 0f
            watermarkIconView.apply {
                if (getLayoutParams() != null) {
                    val layoutParams = getLayoutParams()
                    (layoutParams as? f_2)?.apply {

                        ConstraintSetHelper.resetConstraints(this)
                        h = R.id.photoDisplayImageView
                        l = R.id.photoDisplayImageView
                    }
                    setLayoutParams(layoutParams)
                }
            }
            closeButton.updateLayoutParams(true, ConstraintLayoutBlock(7))
        }
    }

    /**
     * Re-runs prepare so the children match the current orientation.
     */
    override fun release() {

        prepare()
    }

    override fun refreshVisibility() {

    }

    /**
     * photoInfo is set only by a show call with non-null info and is cleared by dismiss;
     * previewBitmap is read by updateViews and alignWatermark.
     */
    var photoInfo: CameraExif? = null
    var previewBitmap: Bitmap? = null
    private val tag = NonProUserPreviewView::class.java.simpleName

    //拍照后照片显示
    fun show(info: CameraExif?) {

        val tag = tag
        // A null exif is logged, and nothing else happens: no decode, no orientation lock and no
        // visibility change.
        if (info == null) {
            "$tag - show, error: exif 是空的".apply {
                c_2.a_4.C(6, this)
            }
            return
        }

        val ops = BitmapFactory.Options()
        // This first decode only reads the dimensions, so the size can be judged before any pixels
        // are allocated.
        ops.inJustDecodeBounds = true
        BitmapFactory.decodeFile(info.tempPath, ops)
        val samplePixelCount = 1920 * 1440
        val pixelCount = ops.outHeight * ops.outWidth
        val times = pixelCount * 1F / samplePixelCount
        "show 原始图像大小：${ops.outWidth}x${ops.outHeight} pxCount: $pixelCount 与参考大小(${1920}x${1440})的倍率=$times".apply {
            AppUtil.log(tag, this)
        }

        ops.inJustDecodeBounds = false
        // A 4000x3000 photo has 12,000,000 pixels, 4.34 times the 1920x1440 reference, so it is
        // decoded at half width and half height (2000x1500). A 2560x1920 photo is 1.78 times the
        // reference and is decoded at full size.
        if (times >= 2.5) {
            ops.inSampleSize = 2
        }
        // If decoding fails, this is null, and updateViews then leaves the image view as it was.
        previewBitmap = BitmapFactory.decodeFile(info.tempPath, ops)
        "show bitmap=${previewBitmap?.sizeOf} tempPath=${info.tempPath}".apply {
            AppUtil.log(tag, this)
        }

        photoInfo = info

        val msg = "CameraConst - setLockOrientationChange，锁定朝向变更=true, reason=NonProUserPreviewView.show"
        c_2.b()
        c_2.a_4.C(4, msg)

        // Set before the views are refreshed; only dismiss clears it again.
        CameraConst.lockOrientationChange = true

        photoDisplayImageView.orientation = com.lxj.xpopup.util.a.p(photoInfo?.tempPath)
        updateViews()
        visibility = View.VISIBLE

    }

    /**
     * Called by the constructor and by show. Each call replaces the three click listeners, with
     * flag 0 on save and 1 on close.
     */
    fun updateViews() {
        prepare()

        exifView.setData(photoInfo)
        tvModeName.text = photoInfo?.mode ?: ""

        // The filter row is hidden both when there is no exif and when the exif has no filter.
        if (photoInfo?.filter == null) {
            llPreFilter.visibility = View.GONE
        } else {
            llPreFilter.visibility = View.VISIBLE
            tvFilterName.text = photoInfo?.filter?.name ?: ""
        }

        //设置图像
        previewBitmap?.apply {
            photoDisplayImageView.setImage(ImageSource.bitmap(this))
        }

        //保存照片
        saveButton.setOnClickListener(
            SaveImageClickListener(
                this@NonProUserPreviewView,
                0
            )
        )
        //点击关闭
        closeButton.setOnClickListener(
            SaveImageClickListener(
                this@NonProUserPreviewView,
                1
            )
        )
        clCOntent.setOnClickListener(
            ClickHandler(7)
        )
    }

    companion object {

        /**
         * Static so that the layout listener can pass the instance in. It does nothing until
         * previewBitmap exists, so the icon keeps its earlier offsets.
         */
        @JvmStatic
        fun alignWatermark(nonProPreview: NonProUserPreviewView) {
            //图像的真实渲染区域
            val rectSize = nonProPreview.photoDisplayImageView.getVisibleRect()
            val previewBitmap = nonProPreview.previewBitmap ?: return
            //手机是否横屏
            val rotation = when (AppUtil.orientationLock) {
                1 -> 0
                2 -> 1
                else -> AppUtil.screenRotation
            }
            val isRotated = rotation == 1 || rotation == 3
            //图像的本身尺寸
            val bitmapSize =

                previewBitmap.sizeOf.let {
                    if (!isRotated) it.swapWidthHeight else it//竖屏时交换宽高
                }
            // Example in portrait: a 4000x3000 bitmap is treated as 3000x4000, and the visible
            // rect size is adjusted to that ratio to give imageSize.
            val imageSize = rectSize.toSize().adjustToRatio(bitmapSize.aspectRatio)
            "addOnLayoutChangeListener isRotated $isRotated rectSize=${rectSize.toSize()} innerSize=${imageSize} 宽高比：${previewBitmap.sizeOf.aspectRatio}".apply {
                "${nonProPreview.tag} - $this".apply {
                    c_2.a_4.C(3, this)
                }
            }
            //水印对齐裁剪框
            if (isRotated) {
                nonProPreview.watermarkIconView.translationX =
                    (imageSize.width - rectSize.toSize().width) / 2.0f + /*右移*/ dp(20)
                nonProPreview.watermarkIconView.translationY =
                    (imageSize.height - rectSize.toSize().height) / 2.0f - /*上移*/ dp(55)
            } else {
                nonProPreview.watermarkIconView.translationX =
                    (imageSize.width - rectSize.toSize().width) / 2.0f - /*左移*/ dp(20)
                nonProPreview.watermarkIconView.translationY =
                    (imageSize.height - rectSize.toSize().height) / 2.0f + /*下移*/ dp(35)
            }
        }
    }

}
