/*
 * Hosts the signature config and handwriting views and passes their choices to the GL renderer. It
 * reaches the renderer through GLFilterManager.instanceRef on each call; when that chain is null
 * nothing is written, but the render request is still posted. A picked model or position is
 * written onto the renderer, then "PhotoEdit_RequestRender" is posted so the preview redraws. A
 * ready bitmap replaces the model with an "off" None model, and onClear opens a bottom-sheet menu
 * of signature creation methods.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import app.filter2.SignatureManager
import app.filter2.SignatureModel
import app.filter2.WatermarkPosition
import app.filter2.WatermarkType
import app.imaging.GLFilterManager
import editor.MenuItemAction
import editor.SignatureViewListener
import app.photoedit.PhotoEditActionListener2
import app.text.StringUtils
import app.util4.DisplayHelper
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.common.views.BottomSheetMenuView
import com.valmevik.camera.common.views.SignatureConfigView
import com.valmevik.camera.common.views.SignatureHandwritingView
import signature.ui.BitmapCallback
import signature.ui.Menu2
import signature.ui.SignatureConfigListener

class PhotoEditFrameSignatureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SignatureConfigListener, BitmapCallback {
    var listener: PhotoEditActionListener2? = null
    val signatureConfigView: SignatureConfigView by lazy {
        findViewById(R.id.signature_config_view)
    }

    val signatureHandwritingView: SignatureHandwritingView by lazy {
        findViewById(R.id.signature_handwriting_view)
    }

    /**
     * The lazy lookups only resolve after inflate, so inflate must run before either child view is
     * touched.
     */
    init {
        inflate(context, R.layout.photo_edit_frame_signature_view, this)
        // Both children report back to this view, as SignatureConfigListener and BitmapCallback.
        signatureConfigView.listener = this
        signatureHandwritingView.listener = this
    }

    override fun onSelect(model: SignatureModel?) {
        model?.let {
            // This clears the bitmap and sets the model, the reverse of onBitmapReady, so the
            // renderer holds only one signature source at a time.
            GLFilterManager.instanceRef?.get()?.renderer?.signatureBitmap = null
            GLFilterManager.instanceRef?.get()?.renderer?.signatureModel = it
            // A null model skips everything, including this render request.
            LiveEventBus.get<Any?>("PhotoEdit_RequestRender").post(true)

            c_2.a_4.C(
                4, StringUtils.concatThreeLogged(
                    "PhotoEditFrameSignatureView", " - ", "onSignatureModelSelected ${it.name}"
                )
            )
        }
    }

    /**
     * The position is applied whether a model or a bitmap is the active source.
     */
    override fun onSave(signaturePosition: WatermarkPosition) {
        GLFilterManager.instanceRef?.get()?.renderer?.signaturePosition = signaturePosition
        LiveEventBus.get<Any?>("PhotoEdit_RequestRender").post(true)

        c_2.a_4.C(
            4, StringUtils.concatThreeLogged(
                "PhotoEditFrameSignatureView", " - ", "onSignaturePositionSelected ${signaturePosition.name}"
            )
        )
    }

    /**
     * Nothing is cleared here: the user is shown a choice of how to create a signature. The
     * listener must also be a SignatureViewListener, or the cast throws. Menu codes 3, 4 and 5 go
     * with the text, PNG and handwriting entries.
     */
    override fun onClear() {
        listener?.let {
            // Let the user choose how the signature is created
            val activity = (it as SignatureViewListener).activity
            val menuView = activity.bottomSheetMenuView
            val title = activity.getString(R.string.choose_method)
            val items = arrayOf(
                Menu2(activity.getString(R.string.text), MenuItemAction(activity, 3)),
                Menu2(activity.getString(R.string.pick_up_png_image), MenuItemAction(activity, 4)),
                Menu2(activity.getString(R.string.write_by_hand), MenuItemAction(activity, 5))
            )
            // The sheet's bottom padding is 40dp plus the system bar inset. For example, at
            // density 3 with a 66px inset: 120 + 66 = 186px.
            val bottom = DisplayHelper.getSystemBarInsets().bottom
            BottomSheetMenuView.show(menuView, title, items, DisplayHelper.dpToPxInt(40) + bottom)
        }
    }

    /**
     * A null bitmap is ignored, and no render is requested.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        bitmap?.let {
            GLFilterManager.instanceRef?.get()?.renderer?.signatureBitmap = it
            GLFilterManager.instanceRef?.get()?.renderer?.signatureModel =
                SignatureModel("off", WatermarkType.None)
            LiveEventBus.get<Any?>("PhotoEdit_RequestRender").post(true)
            c_2.b()
            c_2.a_4.C(3, "PhotoEditFrameSignatureView - onNewImageFetch")
        }
    }

    /**
     * This only stores the bitmap and resets the list selection; it does not touch the renderer.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        SignatureManager.saveBitmapAsSignature(bitmap)
        signatureConfigView.resetSelection()
    }
}

/** The menu sheet's showMenu under the name this panel calls. */
private fun BottomSheetMenuView.Companion.show(container: BottomSheetMenuView, title: String, items: Array<Menu2>, paddingBottom: Int) =
    showMenu(container, title, items, paddingBottom)
