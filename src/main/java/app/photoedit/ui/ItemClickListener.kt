/*
 * Handles taps on a logo row or its delete icon. In select mode, a disabled entry only posts an
 * import request; otherwise the logo key goes to MMKV, the item becomes the GL filter manager's
 * selected logo, the lists refresh, and render and logo-change events go out on LiveEventBus. In
 * delete mode, it opens a confirmation popup that carries the item to an EventHandler.
 */
package app.photoedit.ui

import android.view.View
import events.EventHandler
import app.frame.LogoSelection
import app.imaging.GLFilterManager
import app.popup.PopupConfig
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.impl.ConfirmPopupView
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditFrameSelectView

class ItemClickListener: View.OnClickListener{

    /**
     * Argument order picks the mode: view first gives mode 1 (delete prompt), item first gives
     * mode 0 (select); LogoSelectAdapter uses the first for the delete icon and the second for the
     * row.
     */
    constructor(itemClickListener: PhotoEditFrameSelectView, item: LogoSelection) {
        this.mode = 1
        this.itemClickListener = itemClickListener
        this.item = item
    }

    constructor(deleteDialog: LogoSelection, itemClickListener: PhotoEditFrameSelectView) {
        this.mode = 0
        this.item = deleteDialog
        this.itemClickListener = itemClickListener
    }

    // 0 selects the logo, 1 asks to delete it
    private val mode: Int
    private val itemClickListener: PhotoEditFrameSelectView
    private val item: LogoSelection

    override fun onClick(v: View) {
        // Any mode other than 0 takes the delete branch.
        when (mode) {
            0 -> {
                // A disabled entry selects nothing; it asks for an import and returns before any
                // key, setting or event below.
                if (item.disabled) {
                    LiveEventBus.get<Any>("PhotoEdit_LogoPickToImport").post(null)
                    return
                }
                // The value is logoPrefix followed by logoSuffix, so prefix "A" and suffix "b.png"
                // give "Ab.png".
                MMKV.defaultMMKV().j(
                    "key_selected_logo",
                    item.logoPrefix + item.logoSuffix
                )
                // If there is no manager instance or it has no logoSettings, the safe calls skip
                // this assignment, but the refresh and events below still run.
                GLFilterManager.instanceRef?.get()?.logoSettings?.selectedLogo = item
                // The lists are refreshed before the render request and the change event are
                // posted.
                itemClickListener.refreshAllLists()
                LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
                LiveEventBus.get<Any>("PhotoEdit_LogoChange").post(null)
                val msg = "logo model change " + "选择了「" + item.logoPrefix + "」logo "
                c_2.b()
                c_2.a_4.C(3, "PhotoEditFrameSelectView - " + msg)
            }
            else -> {
                val context = itemClickListener.context
                // The popup closes on back press or an outside touch, has no shadow or blur, opens
                // no keyboard, and is kept rather than destroyed on dismiss.
                val myPopupConfig = PopupConfig(0)
                myPopupConfig.dismissOnBackPressed = true
                myPopupConfig.dismissOnTouchOutside = true
                myPopupConfig.anchorView = null
                myPopupConfig.shadowBackground = false
                myPopupConfig.blurBackground = false
                myPopupConfig.destroyOnDismiss = false
                myPopupConfig.autoOpenSoftInput = false
                val title = ViewUtils.getString(R.string.confirm_delete_it)
                // The handler is built with code 10 and holds this item, so the confirm action
                // knows which logo it concerns.
                val cb = EventHandler(10, item)

                // The popup uses the delete-dialog layout, the confirm_delete_it string as its
                // title, the handler above and the config above.
                val textInfoPopupView = ConfirmPopupView(context, R.layout.filter_manage_delete_dialog_layout)
                textInfoPopupView.t(title, "", null)
                textInfoPopupView.D = null
                textInfoPopupView.E = null
                textInfoPopupView.u = null
                textInfoPopupView.v = cb
                textInfoPopupView.I = false
                textInfoPopupView.a_4 = myPopupConfig
                textInfoPopupView.q()
            }
        }
    }
}
