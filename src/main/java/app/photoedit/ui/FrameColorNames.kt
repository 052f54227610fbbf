package app.photoedit.ui

import app.frame.FrameController
import app.frame.LogoSelection
import app.frame.AspectRatioModel
import app.frame.TitledIntPair
import app.frame.TitledResId
import app.imaging.GLFilterManager
import com.valmevik.camera.edit.view.PhotoEditCropView
import com.valmevik.camera.edit.view.PhotoEditFrameColorView

// The editor views' members under the names this package's click handlers and adapters use.
// Extension names only: the views stay as they are.

/** The secondary slot of the frame colour panel is the frame's own colour. */
var PhotoEditFrameColorView.selectedSecondaryColor: TitledResId?
    get() = selectedFrameColor
    set(value) {
        selectedFrameColor = value
    }

/** The secondary slot's material is the frame's material. */
var PhotoEditFrameColorView.selectedSecondaryMaterial: TitledIntPair?
    get() = selectedFrameMaterial
    set(value) {
        selectedFrameMaterial = value
    }

/** Picks an aspect ratio in the crop panel, as a tap on its row does. */
fun PhotoEditCropView.selectAspectRatio(model: AspectRatioModel) = PhotoEditCropView.onAspectRatioSelected(this, model)

/** The crop view of the editor (the crop panel's rotation ruler turns its image). */
val com.valmevik.camera.edit.activity.PhotoEditActivity.cropLayout: com.valmevik.camera.edit.view.crop.CropView
    get() = cropView

/** The frame whose logo the logo list picks (the filter manager's source holder). */
val GLFilterManager.logoSettings: FrameController?
    get() = sourceHolder

/** The logo the frame draws. */
var FrameController.selectedLogo: LogoSelection?
    get() = callback
    set(value) {
        callback = value
    }

/** The frame list's item click, under the name FrameSelectAdapter calls it by. */
val com.valmevik.camera.edit.view.PhotoEditFrameSelectView.itemClickListener: FrameSelectClick
    get() = FrameSelectClick

/** A frame picked in the frame list becomes the photo's frame and the preview is redrawn. */
object FrameSelectClick {
    fun onItemClicked(view: com.valmevik.camera.edit.view.PhotoEditFrameSelectView, frame: app.frame.OverlayBase) {
        GLFilterManager.instanceRef?.get()?.updateSource(frame)
        com.jeremyliao.liveeventbus.LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
    }
}

/** The crop and rotation of the edit, under the name the crop panel's ruler writes the angle to. */
val app.frame.AdjustInfo.cropParams: app.frame.CropState
    get() = cropRotate
