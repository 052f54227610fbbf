/*
 * Reacts to lifecycle Observer updates for the photo editor, choosing a branch by the index fixed
 * at construction so that one class can serve several observed values. Each branch casts the
 * incoming value to the type it expects and then drives the activity's filter panel, preview,
 * layout or image picker. The orientation branch ends by posting PhotoEditRunnable action 5 on the
 * root view, which resets the scale and centre of both display images.
 */
package app.photoedit

import android.content.Intent
import androidx.lifecycle.Observer
import app.filter2.LutFilter
import app.util4.DisplayHelper
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.edit.activity.PhotoEditActivity

class PhotoEditObserver(val activity: PhotoEditActivity, val index: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (index) {
            0 -> {
                // A null filter clears the selection but is still passed to syncAdjustValues. A
                // non-null filter first goes through resetFilterState, then is selected and the
                // filter list is refreshed.
                val lutFilter = t as LutFilter?
                if (lutFilter == null) {
                    activity.filterDetailEditView2.setSelectedFilter(null)
                    activity.syncAdjustValues(lutFilter)
                } else {
                    activity.resetFilterState()
                    activity.filterDetailEditView2.setSelectedFilter(lutFilter)
                    activity.filterDetailEditView2.setAdapter.notifyDataSetChanged()
                    activity.syncAdjustValues(lutFilter)
                }
                activity.updateDoneButton()
            }
            1 -> {
                // Casting null to Boolean throws, so this source must emit a non-null value. This
                // branch only ever switches the mask flag on, never off.
                val changed = t as Boolean
                activity.doPreviewProcess(null)
                if (changed && !activity.isMaskEnabled) {
                    activity.isMaskEnabled = true
                    activity.updateResetButtonAlpha()
                }
            }
            2 -> {
                val lutFilter = t as LutFilter
                // 0 is View.VISIBLE, so the container is shown before the panel opens. Both panel
                // offsets are 100 dp converted to pixels.
                activity.filterDetailEditViewContainer2.visibility = 0
                activity.filterDetailEditView2.setSelectedFilter(lutFilter)
                activity.filterDetailEditView2.showPanel(true)
                activity.setPanelOffset(DisplayHelper.dpToPxInt(100), DisplayHelper.dpToPxInt(100))
            }
            3 -> {
                activity.updateUiForMode()
                val adapter = activity.filterPresetContainerView2.filterListViewPanel.filterListView.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            }
            4 -> {
                val message = t6_2.i(PhotoEditActivity.TAG, "tag", " - Camera_Orientation_Changed 朝向变更了")
                c_2.a_4.C(4, message)
                activity.updateLayout()
                activity.applyCropRatio()
                activity.photoEditCropView2.relayout()
                activity.filterPresetContainerView2.filterListViewPanel.refreshLayout()
                // The recentring is posted rather than run directly, so it happens on a later pass
                // of the main loop, after the layout calls above.
                activity.root2.post(PhotoEditRunnable(activity, 5))
            }
            5 -> {
                // Opens a pick action for any image type through the activity's launcher, which
                // receives the result.
                val intent = Intent("android.intent.action.PICK")
                intent.type = "image/*"
                activity.imagePickLauncher.launch(intent)
            }
            // Indexes 6 and 7 both only refresh the done button. Any other index re-runs
            // updateLayout.
            6 -> {
                activity.updateDoneButton()
            }
            7 -> {
                activity.updateDoneButton()
            }
            else -> activity.updateLayout()
        }
    }
}
