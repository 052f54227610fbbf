/*
 * Lets the user choose, create and place a photographer signature shown as a watermark over an
 * example image. The current signature and its position are read from SignatureManager when the
 * activity is built. Callbacks from the config and handwriting panels then replace the watermark
 * bitmap, resize it and re-anchor it. onClear offers three creation methods in a bottom sheet. The
 * two result launchers route their results to SignatureResultCallback, and the back, cancel and
 * done buttons share PhotographerSignatureClickListener, each told apart by an index.
 */
package com.valmevik.camera.setting

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.activity.IntentResultContract
import app.camera.account.PhotographerSignatureViewModel
import app.camera3.PhotographerSignatureClickListener
import app.camera3.SignatureActionInvoker
import app.camera3.SignatureResultCallback
import app.filter2.SignatureManager
import app.filter2.SignatureModel
import app.filter2.WatermarkPosition
import app.ui.base.BaseActivity
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.viewutil.ViewUtils

import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.common.views.BottomSheetMenuView
import com.valmevik.camera.common.views.SignatureConfigView
import com.valmevik.camera.common.views.SignatureHandwritingView

import extensions.activityFlow
import extensions.sizeOf

import logging.ToolLogger

import signature.ui.BitmapCallback
import signature.ui.Menu2
import signature.ui.SignatureConfigListener

import watermark.WatermarkAnchorUpdater

class CameraPhotographerSignatureActivity : BaseActivity< PhotographerSignatureViewModel>(
    PhotographerSignatureViewModel::class.java), BitmapCallback, SignatureConfigListener {

    private val icBack by activityFlow<BaseImageView>(R.id.back_iv)

    private val ivExample by activityFlow<BaseImageView>(R.id.example_iv)

    /**
     * The JvmName keeps the generated getter from clashing with the explicit getIvWatermark()
     * declared below. The other renamed getters avoid the same clash with getSignatureConfigView()
     * and getSignatureHandwritingView().
     */
    @get:JvmName("ivWatermarkView")
    private val ivWatermark by activityFlow<BaseImageView>(R.id.watermark_iv)

    @get:JvmName("signatureConfigViewRef")
    private val signatureConfigView by activityFlow<SignatureConfigView>(R.id.signature_config_view)

    @get:JvmName("signatureHandwritingViewRef")
    private val signatureHandwritingView by activityFlow<SignatureHandwritingView>(R.id.signature_handwriting_view)

    private val btnCancel by activityFlow<TextView>(R.id.cancel_btn)

    private val btnDone by activityFlow<TextView>(R.id.done_btn)

    private val bottomSheetMenuView by activityFlow<BottomSheetMenuView>(R.id.bottom_sheet_menu)

    var signatureName:String = ""

    /**
     * Read once when the activity is constructed. onSelect and onSave replace the signature and
     * position later.
     */
    var signature:SignatureModel? = SignatureManager.getCurrentSignature()

    var signaturePosition:WatermarkPosition = SignatureManager.getSignaturePosition()

    private fun getIvWatermark(): BaseImageView = ivWatermark

    /**
     * Registered as field initialisers, so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    val imagePickLauncher = registerForActivityResult(IntentResultContract(0), SignatureResultCallback(this, 0))

    val fileCaptureLauncher = registerForActivityResult(IntentResultContract(0), SignatureResultCallback(this, 1))

    /**
     * Stores the chosen position and moves the watermark view to match it at once.
     */
    override fun onSave(signaturePosition: WatermarkPosition) {
        this.signaturePosition = signaturePosition
        updateSignaturePosition()
    }

    /**
     * A null bitmap is ignored, so the previous watermark stays on screen.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        if (bitmap != null){
            getIvWatermark().setImageBitmap(bitmap)
            resizeWatermark(bitmap)
        }
    }

    /**
     * Offers the three ways to create a signature: text, a picked PNG or handwriting. The indices
     * 0 to 2 select the action. The sheet's bottom margin is the screen bounds' bottom plus 40 dp
     * converted to pixels.
     */
    override fun onClear() {
        bottomSheetMenuView.showMenu(
            title = getString(R.string.choose_method),
            Menu2(getString(R.string.text), SignatureActionInvoker(this, 0)),
            Menu2(getString(R.string.pick_up_png_image), SignatureActionInvoker(this, 1)),
            Menu2(getString(R.string.write_by_hand), SignatureActionInvoker(this, 2)),
            marginBottom = DisplayHelper.getScreenBounds().bottom + DisplayHelper.dpToPxInt(40)
        )
    }

    /**
     * A null selection changes nothing. Otherwise the list is reloaded and the bitmap decoded;
     * resizing runs only when decoding returns a bitmap, and null is passed to the image view when
     * it does not.
     */
    override fun onSelect(signature: SignatureModel?){
        if (signature != null){
            this.signature = signature
            getSignatureConfigView().reloadSignatures()
            getIvWatermark().setImageBitmap(
                SignatureManager.decodeSignatureBitmap(this,signature)?.also { resizeWatermark(it) }
            )
        }
    }

    /**
     * Saves a bitmap loaded from outside as a signature, then resets the config panel's selection.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        SignatureManager.saveBitmapAsSignature(bitmap)
        getSignatureConfigView().resetSelection()
    }

    /**
     * setContentView must come before updateHeaderMargin and the view bindings, because both look
     * views up by id. updateSignaturePosition runs last, once the watermark bitmap and its size
     * are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent here, and updateHeaderMargin then pushes the header
        // below it in portrait.
        AppUtil.makeStatusBarTransparent(this)
        setContentView(R.layout.activity_photographer_signature)
        updateHeaderMargin()
        MMKV.g().f("key_save_sign_name", "")
        icBack.setOnClickListener(PhotographerSignatureClickListener(this, 0))
        getSignatureConfigView().listener = this
        getSignatureHandwritingView().listener = this
        btnCancel.setOnClickListener(PhotographerSignatureClickListener(this, 1))
        btnDone.setOnClickListener(PhotographerSignatureClickListener(this,2))
        // Resizing runs only when decoding returns a bitmap.
        getIvWatermark().setImageBitmap(
            SignatureManager.decodeSignatureBitmap(
                context = this,
                signature = signature
            )?.also { resizeWatermark(it) }
        )
        SignatureManager.decodeSignatureBitmap(
            context = this,
            signature = signature
        )?.also { resizeWatermark(it)}.also { getIvWatermark().setImageBitmap(it) }

        updateSignaturePosition()
    }

    /**
     * In portrait the header's top margin is set to the status bar height so it clears the
     * transparent bar; in landscape the margin is 0. The cast assumes the header sits in a
     * ConstraintLayout.
     */
    private fun updateHeaderMargin(){
        val orientation = resources.configuration.orientation
        val headerView = findViewById<FrameLayout>(R.id.header_warp)
        val message = "CameraPhotographerSignatureActivity - " + "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(Log.DEBUG, message)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            val layoutParams = headerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = AppUtil.getStatusBarHeight()
            headerView.layoutParams = layoutParams
        }else{
            val layoutParams = headerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            headerView.layoutParams = layoutParams
        }
    }

    private fun getSignatureConfigView(): SignatureConfigView {
        return signatureConfigView
    }

    private fun getSignatureHandwritingView(): SignatureHandwritingView = signatureHandwritingView

    // The two panels under the names the page's listeners call them by.
    fun getSignatureConfigView2(): SignatureConfigView = signatureConfigView

    // UiUpdateCallback 4 (SignatureActionInvoker) reads it as a property.
    @get:JvmName("signatureConfigView2Property")
    val signatureConfigView2: SignatureConfigView get() = signatureConfigView

    fun getSignatureHandwritingView2(): SignatureHandwritingView = signatureHandwritingView

    override fun onCancel(){

    }

    /**
     * Each of the six positions re-anchors the watermark view with the same 6 dp margin and its
     * own code for WatermarkAnchorUpdater, and each passes fullInvalidate = true.
     */
    private fun updateSignaturePosition(){
        val margin = DisplayHelper.dpToPxInt(6)
        when(signaturePosition){
            WatermarkPosition.leftBottom -> {
                ViewUtils.updateLayoutParams(getIvWatermark(), fullInvalidate = true, WatermarkAnchorUpdater(margin, 7))
            }

            WatermarkPosition.rightBottom -> {
                ViewUtils.updateLayoutParams(getIvWatermark(), fullInvalidate = true, WatermarkAnchorUpdater(margin, 8))
            }

            WatermarkPosition.centerBottom -> {
                ViewUtils.updateLayoutParams(getIvWatermark(), fullInvalidate = true, WatermarkAnchorUpdater(margin, 9))
            }

            WatermarkPosition.center -> {
                ViewUtils.updateLayoutParams(getIvWatermark(), fullInvalidate = true, WatermarkAnchorUpdater(margin, 10))
            }

            WatermarkPosition.leftTop -> {
                ViewUtils.updateLayoutParams(getIvWatermark(), fullInvalidate = true, WatermarkAnchorUpdater(margin, 11))
            }

            WatermarkPosition.rightTop -> {
                ViewUtils.updateLayoutParams(getIvWatermark(), fullInvalidate = true, WatermarkAnchorUpdater(margin, 6))
            }
        }
    }

    /**
     * Fixes the height at 24 dp and keeps the aspect ratio for the width. With 24 dp = 72 px and a
     * 300 x 100 bitmap, the width is 72 / 100 * 300 = 216 px. Only ConstraintLayout params are
     * changed; any other params are assigned back unchanged.
     */
    private fun resizeWatermark(bitmap: Bitmap){
        val size = bitmap.sizeOf()
        val maxHeight = DisplayHelper.dpToPxInt(24)
        val width = ((maxHeight / size.height.toFloat()) * size.width).toInt()
        val view:View = getIvWatermark()
        if (view.layoutParams != null){
            val layoutParams = view.layoutParams
            when(layoutParams){
                is ConstraintLayout.LayoutParams -> layoutParams.also {
                    it.height = maxHeight
                    it.width = width
                }

                else -> {}
            }
            view.layoutParams = layoutParams
        }
    }

    companion object {
        private val sheetFactory = ToolLogger(kind = 20)
    }
}
