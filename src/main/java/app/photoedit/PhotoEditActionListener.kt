/*
 * Handles several editor buttons with one click listener class, where the integer action fixed at
 * construction picks the work done inside the activity's scope. Action 0 previews the AI
 * thumbnail. Action 1 resets orientation, crop, adjustments, effects, filter and preset selection,
 * then renders the preview again. Action 2 leaves crop mode, action 3 saves, and action 4 opens
 * the mask settings. Any other value toggles mask inversion. Every branch reads and changes the
 * activity's shared state directly, so a branch's effects depend on the activity's current fields.
 */
package app.photoedit

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import app.camera.delegate.PhotoEditCallback
import app.frame.AdjustInfo
import app.frame.DatePosition
import app.frame.MosaicType as DateStyle
import app.frame.GrainType
import app.frame.LightLeakType
import app.frame.OverlayType
import app.frame.TintMode
import app.imaging.GLFilterManager
import app.imaging.ResultKind
import app.util4.DisplayHelper
import app.util6.AppUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.google.android.gms.internal.play_billing.j_2
import com.valmevik.camera.R
import com.valmevik.camera.common.views.BottomSheetMenuView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import app.file.FileUtils
import java.io.File
import signature.ui.Menu2

/**
 * Values 0 to 4 select a branch. Every other value, negative ones included, falls into the mask
 * inversion toggle.
 */
class PhotoEditActionListener(private val activity: PhotoEditActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        with (activity) {
            when (action) {

                // Preview the AI-adjusted thumbnail scaled to the source image size
                0 -> {
                    val origin = imageFileManager.getBitmap(ResultKind.NoEffectSource, "Default")
                    // Without the unprocessed source bitmap nothing is shown.
                    if (origin != null) {
                        val originSize = AppUtils.sizeOf(origin)
                        val bitmap = filterManager.aiAdjustInfo.second.thumbnailBitmap
                        if (bitmap != null) {
                            // Filtered scaling to the source size. For example, a 200x150
                            // thumbnail becomes 4000x3000 for a 4000x3000 source.
                            val m_bitmap = Bitmap.createScaledBitmap(bitmap, originSize.width, originSize.height, true)

                            displayImageView2.setImage(ImageSource.bitmap(m_bitmap))
                        }
                    }
                }
                // Reset all edits
                1 -> {
                    isMaskEnabled = false
                    cachedCropBitmap = null

                    var mOrientation = filterManager.adjustInfo.cropRotate.originOrientation
                    val orientationMsg = "recoverExifOrientation current ${exif.orientation} record $mOrientation"
                    com.bumptech.glide.c_2.a_4.C(4, "${PhotoEditActivity.TAG} - $orientationMsg")
                    // A negative recorded orientation means none was stored, so the current EXIF
                    // value is kept. With a recorded 6 and a current 1, EXIF goes back to 6.
                    mOrientation = if (mOrientation < 0) {
                        exif.orientation
                    } else {
                        mOrientation
                    }
                    exif.orientation = mOrientation
                    updateImageOrientation()

                    resetFilterState()
                    // Replaces all adjustments with a fresh AdjustInfo. This must happen after the
                    // orientation restore above, which read the old record.
                    filterManager.adjustInfo = AdjustInfo()

                    val cropInfo = filterManager.adjustInfo.cropRotate
                    // sync orientation with adjustInfo when cropRotate reset
                    val orientation: Int = exif.orientation
                    // Only a negative value is overwritten, so an orientation already set by the
                    // new AdjustInfo stays.
                    if (cropInfo.originOrientation < 0) {
                        cropInfo.originOrientation = orientation
                    }
                    // Clearing the crop result and flags, plus the identity matrix, makes the crop
                    // view lay out the bitmap again from scratch.
                    imageCropManager.cropResult = null
                    imageCropManager.hasCropped = false
                    imageCropManager.hasRotated = false
                    cropView3.cropImageView.mBitmapLaidOut = false
                    cropView3.cropImageView.transformMatrix = Matrix()

                    val panel = adjustControlPanel
                    panel.aiEditView.reset()
                    val adjustEditView = panel.adjustEditView
                    // When the global manager is absent, no item is reset, nothing is copied, and
                    // the refresh below covers 0 items.
                    val manager = GLFilterManager.instanceRef?.get()
                    val items = manager?.adjustInfo?.items
                    items?.forEach { item ->
                        item.value = item.defaultValue
                        item.changed = true
                    }
                    val currentInfo = manager?.adjustInfo
                    if (currentInfo != null) {
                        adjustEditView.adjustInfo?.copyFrom(currentInfo)
                    }
                    adjustEditView.adjustBarListView.adapter?.notifyItemRangeChanged(0, items?.size ?: 0)

                    val effectEditView = panel.effectEditView
                    val config = effectEditView.effectConfig
                    // Effect defaults are intensity 0.5 with type none for grain, light leak, tint
                    // and overlay, and a date stamp of none placed right.
                    config.grain.intensity = 0.5F
                    config.grain.type = GrainType.none
                    config.lightLeak.type = LightLeakType.None
                    config.lightLeak.intensity = 0.5F
                    config.lightLeak.name = ""
                    config.tint.intensity = 0.5F
                    config.tint.type = TintMode.none
                    config.dateStamp.type = DateStyle.none
                    config.dateStamp.position = DatePosition.right
                    config.overlay.type = OverlayType.none
                    config.overlay.intensity = 0.5F
                    config.overlay.name = ""
                    effectEditView.refreshViews()
                    editToolbarView.reset()

                    val filterListView = filterPresetContainerView2.filterListViewPanel
                    com.bumptech.glide.c_2.a_4.C(3, "${filterListView.logTag} - resetAll")
                    // An index of -1 leaves no filter selected. The full notify redraws every row.
                    filterListView.filterAdapter?.setSelectedIndex(-1)
                    filterListView.filterAdapter?.notifyDataSetChanged()
                    filterListView.refreshSelection()
                    val presetListView = filterPresetContainerView2.presetListView
                    presetListView.selectedPreset = null
                    presetListView.presetAdapter.setSelectedIndex(-1)
                    presetListView.updateList()

                    // Runs after every panel is reset, so the new preview starts from the cleared
                    // state. The reset and done buttons are updated afterwards.
                    doPreviewProcess(PhotoEditAction(activity, 11))
                    updateResetButtonAlpha()
                    updateDoneButton()

                    logAdjustInfo("doReset")
                }

                2 -> {
                    isCropMode = false
                    updateLayoutAnimated(true, PhotoEditCallback(PhotoEditAction(activity, 6), 1))
                }
                3 -> {
                    // In this mode the save branch is not reached.
                    if (isDoneButtonShowAsBuy) {
                        j_2.q(this)
                    } else {
                        val path = param.path
                        val ext = FileUtils.getExtension(File(path)).lowercase()
                        // && binds tighter than ||. A new file is saved when the extension is
                        // neither jpg nor jpeg, or when the mode is AddFrame. "PNG" becomes "png"
                        // and saves new. "JPG" becomes "jpg" and opens the menu unless the mode is
                        // AddFrame.
                        if (!ext.equals("jpg") && !ext.equals("jpeg") || activity.param.mode === EditMode.AddFrame) {
                            // 文件名后缀不是jpeg，或者总是保存为新图片
                            val saveNewMsg = "onDoneButtonClicked, 文件名后缀($ext)不是jpeg，保存为新图片 "
                            com.bumptech.glide.c_2.a_4.C(4, "${PhotoEditActivity.TAG} - $saveNewMsg")
                            // isDirty is false on every save-new path and true only when "replace
                            // original" is chosen, each set just before doFinalProcess.
                            isDirty = false
                            doFinalProcess()
                        } else {
                            val jpegMsg = "onDoneButtonClicked, 文件名后缀($ext)是jpeg"
                            com.bumptech.glide.c_2.a_4.C(4, "${PhotoEditActivity.TAG} - $jpegMsg")
                            BottomSheetMenuView.showMenu(
                                bottomSheetMenuView,
                                getString(R.string.save_new_or_replace),
                                arrayOf(
                                    Menu2(getString(R.string.replace_original)) { isDirty = true; doFinalProcess() },
                                    Menu2(getString(R.string.save_new)) { isDirty = false; doFinalProcess() }
                                ),
                                DisplayHelper.getSafeInsets().bottom + DisplayHelper.dpToPx(40)
                            )
                        }
                    }
                }

                4 -> {
                    // The panel's switches and sliders edit the edit's own mask config.
                    maskConfigView2.config = filterManager.adjustInfo.mask
                    // The list is reloaded from the assigned config before the panel becomes
                    // visible.
                    maskConfigView2.reloadList()
                    maskConfigView2.visibility = View.VISIBLE

                    showMaskConfigBar = true
                    updateUiForMode()
                }
                else -> {
                    // Flips the flag first, then refreshes the button, the mode UI and the adjust
                    // panels in that order.
                    isMaskInverted = !isMaskInverted
                    updateMaskInvertButton()
                    updateUiForMode()
                    updateAdjustPanels()
                }
            }
        }
    }
}
