package com.valmevik.camera.edit.activity

import app.camera2.PresetManager
import app.imagepicker.BottomBarListener
import app.photoedit.EditMode
import com.bumptech.glide.c_2

class PresetEditCallbacks(
    private val activity: PhotoEditActivity
) : BottomBarListener {

    /**
     * Writes the edited copy back into the stored preset that has the same name. If no stored
     * preset matches, nothing is saved, but the edit screen still closes.
     */
    fun onPresetEditDone() {
        val a = activity
        val msg = "onPresetEditDoneButtonClicked ${a.selectedPreset}"
        c_2.a_4.C(4, "${PhotoEditActivity.TAG} - $msg")

        // Save the modified preset
        a.selectedPreset?.let { updatedDetails ->
            val presets = PresetManager.presets
            val presetToUpdate = PresetManager.findPresetByName(updatedDetails.name)
            if (presetToUpdate != null) {
                // Copy the edited config into the stored preset
                presetToUpdate.config.copyFrom(updatedDetails.config)
                presetToUpdate.save()
            }
        }

        // Exit the entire editing screen
        a.showPresetBar = false
        a.param.setMode(EditMode.Filter)
        a.updateUiForMode()

        activity.logAdjustInfo("预设编辑界面，点了右下角确认")
    }

    /**
     * Reverts the preset to its defaults and re-applies it through the listener. The mode is not
     * changed, so the edit screen stays open.
     */
    fun onPresetApplyClicked() {
        val a = activity
        val presetEditView = a.filterPresetContainerView2.presetListView
        // Revert the preset
        presetEditView.data?.revertToDefault()

        // Notify the listener about the change.
        presetEditView.listener?.onPresetApplied(presetEditView.data)

        a.updateUiForMode()
    }

    /**
     * Restores the config saved before editing, re-applies it so the preview shows the restored
     * values, and only then leaves the edit screen.
     */
    fun onPresetCancelClicked() {
        val a = activity
        // Cancel the editing operation and return to the previous view
        val presetEditView = a.filterPresetContainerView2.presetListView
        // Revert the changes by copying the stored 'before' state back
        presetEditView.data?.config?.copyFrom(presetEditView.presetBeforeEdit)

        // Notify the listener about the reverted changes
        presetEditView.listener?.onPresetApplied(presetEditView.data)

        // Now, exit the editing screen
        a.showPresetBar = false
        // The mode has to be switched before updateUiForMode so that the UI is built for Filter.
        a.param.setMode(EditMode.Filter)
        a.updateUiForMode()

        activity.logAdjustInfo("预设编辑界面，点了 x 取消")
    }

    // The preset editor's bottom bar: revert, close, done.
    override fun onRevert() = onPresetApplyClicked()

    override fun onCancel() = onPresetCancelClicked()

    override fun onDone() = onPresetEditDone()
}
