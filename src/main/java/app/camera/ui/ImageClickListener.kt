/*
 * When a description image in the filter intro popup is clicked, opens a full screen image viewer
 * over that popup's activity. The viewer pages through the selected filter's description list,
 * starting at the clicked row's position.
 */
package app.camera.ui

import android.graphics.Color
import android.view.View
import events.EventHandler
import app.camera.layout.ConstraintLayoutBlock
import app.filter2.LutFilterDesc
import app.util4.DisplayHelper
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.k_2
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraFilterIntroducePopView

class ImageClickListener(
    val adapter: DescAdapter,
    val holder: FilterViewHolder,
    val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // With no selected preview the click does nothing; otherwise primary must be a
        // CameraFilterIntroducePopView and secondary a LutFilterDesc, or the casts throw.
        val preview = adapter.selectedPreview ?: return
        val target = holder.ivImage
        val activity = (preview.primary as CameraFilterIntroducePopView).getActivity()
        val descList = (preview.secondary as LutFilterDesc).descList
        val imageLoader = ConstraintLayoutBlock(14)
        // Popup options for the full screen image viewer
        val popupInfo = ch.n_2(0)
        popupInfo.d = true
        popupInfo.g = null
        popupInfo.b = false
        popupInfo.a = true
        popupInfo.e = false
        popupInfo.f = false
        popupInfo.c = true
        // The viewer gets a mutable copy, so changes made through it do not touch descList.
        val images = descList.toMutableList()
        // dpToPxInt(0) is 0 pixels at any screen density.
        val padding = DisplayHelper.dpToPxInt(0)
        // rgb(0, 0, 0) is opaque black, used as the viewer background.
        val background = Color.rgb(0, 0, 0)
        val eventHandler = EventHandler(6, imageLoader)
        val placeholder = k_2()
        placeholder.a = R.drawable.camera_drawable_price_trail_bg
        placeholder.b = false
        val popupView = ImageViewerPopupView(activity)
        popupView.t(target, position)
        popupView.y = images
        popupView.L = false
        popupView.F = true
        popupView.G = -1
        popupView.H = -1
        popupView.I = padding
        popupView.J = false
        popupView.N = background
        popupView.A = eventHandler
        popupView.z = placeholder
        popupView.a_4 = popupInfo
        popupView.q()
    }
}
