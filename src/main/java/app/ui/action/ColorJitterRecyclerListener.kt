package app.ui.action

import android.view.View
import app.camera2.PresetManager
import app.camera2.PresetSelectionCallback
import app.frame.TintMode
import app.imagepicker.ImageItem
import app.imagepicker.ImageItemListener
import app.photoedit.ui.MaskConfigState
import app.preset.PresetAdjustListener
import colorpie.ColorPieListener
import com.valmevik.camera.edit.view.preset.EffectEditView
import com.valmevik.camera.edit.view.preset.PresetListView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

/**
 * Small listener roles merged into one class, chosen by [kind]; [b] is the role's owner view.
 * 13 = the effect editor's glitch (colour jitter) list, 14 = the photo editor's preset strip,
 * 20 = the split-tone page's highlight colour pie, 29 = the camera preset detail editor's
 * adjust/effect tabs. Kinds 1/23 (TelemetryClient) and 8/10 (AppHelpers' Glide registry) are
 * copies of Play services' and Glide's own code and aren't written here.
 */
class ColorJitterRecyclerListener(@JvmField val kind: Int, @JvmField val b: Any?) :
    ImageItemListener, PresetSelectionCallback, ColorPieListener, PresetAdjustListener {

    /** 13: a glitch item was tapped; the glitch takes its type, as the grain and texture lists do. */
    override fun onItemClick(position: Int, item: ImageItem, view: View) {
        val editView = b as EffectEditView
        editView.effectData.glitch.type = item.payload as TintMode
        editView.listener?.onEffectChanged(editView.effectData)
    }

    /**
     * 14: another preset was tapped in the editor's strip; it becomes the list's preset and the
     * listener applies it (onPresetApplied, as the preset edit bar reports the list's preset).
     */
    override fun onPresetSelected(index: Int) {
        val listView = b as PresetListView
        listView.data = PresetManager.getPresets().get(index)
        listView.presetAdapter.setSelectedPosition(index)
        listView.presetAdapter.notifyDataSetChanged()
        listView.listener?.onPresetApplied(listView.data)
        listView.updateCancelButtonVisibility()
    }

    /**
     * 14: the picked preset was tapped again. What the editor's strip does then isn't shown by any
     * caller (nothing in the editor opens the preset edit bar), so nothing happens here.
     */
    override fun showDetailPanel(index: Int) {
    }

    /**
     * 20: the highlight pie's point moved. The pie shows hue as a reversed angle (see
     * SplitTonePageView.updateControls), so it is turned back into 0..1 here.
     */
    override fun onHueSaturationChanged(hueAngle: Float, saturation: Float) {
        val page = b as SplitTonePageView
        val params = page.currentParams
        params.highlightHue = (360f - hueAngle) / 360f
        params.highlightSaturation = saturation
        page.listener?.onParamsChanged(params)
        page.updateControls()
    }

    /**
     * 29: the preset detail editor's adjust (1) or effect (2) tab was picked; the panel itself
     * swaps the pages. What the detail editor does besides isn't shown by any caller (the photo
     * editor's counterpart calls PhotoEditActivity.onAdjustTabChanged(), which no file holds), so
     * nothing happens here.
     */
    override fun onTabSelected(tab: Int, state: MaskConfigState) {
    }
}
