/*
 * Handles picker and crop results and name-dialog confirmations for the filter manager, and the
 * type code picks the branch in each of its two callbacks. Gallery imports and the clearing of
 * pending filters run in the view model's scope on the IO dispatcher rather than on the callback
 * thread. The thumbnail branch stores the crop destination in pendingName and then starts the crop
 * screen through thirdResultLauncher. Name confirmations use code 3 to rename a single filter,
 * code 4 to rename a multi-selection with an empty name, and any other code to add an imported
 * category.
 */
package app.filter.category

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.camera.filter.CameraFilterViewModel
import coroutines.CoroutineBuilders
import async.AppDispatchers as CoroutineDispatchers
import app.file.FileUtils
import app.filter2.FilterStorageManager
import app.popup.listener.InputConfirmListener
import app.util2.CommonUtils
import app.util4.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import java.io.File

class FilterManagerResultCallback(private val activity: FilterManagerActivity, private val type: Int) :
    ActivityResultCallback<ActivityResult>, InputConfirmListener {
    /**
     * Results other than RESULT_OK, and results with no data URI, are ignored in each branch that
     * reads them.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { uri ->
                        CoroutineBuilders.launch(
                            activity.getViewModel<CameraFilterViewModel>().viewModelScope,
                            CoroutineDispatchers.io
                        ) {
                            importFilterFromGallery(
                                activity,
                                uri
                            )
                        }
                    }
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { uri ->
                        val filename = activity.getFileName(uri) ?: System.currentTimeMillis().toString()

                        val originThumbFile = File(
                            "${FileUtils.getDirectoryPath("FilterThumb")}${File.separator}$filename"
                        )
                        // pendingName is set before the crop screen starts, and it holds the
                        // destination path inside the FilterThumb directory.
                        activity.getViewModel<CameraFilterViewModel>().pendingName = originThumbFile.absolutePath
                        // If the picked URI cannot be resolved to a file path, the crop intent
                        // gets an empty source path.
                        activity.thirdResultLauncher.launch(PhotoCropActivity.createCropIntent(activity, CommonUtils.getFilePathFromUri(activity, uri) ?: "", originThumbFile.absolutePath))
                    }
                }
            }
            else -> {
                // Any code other than 0 and 1 clears pending filters after an OK result, whatever
                // data the result carries.
                if (result.resultCode == Activity.RESULT_OK) {
                    CoroutineBuilders.launch(
                        activity.getViewModel<CameraFilterViewModel>().viewModelScope,
                        CoroutineDispatchers.io
                    ) {
                        clearPendingFilters(
                            activity
                        )
                    }
                }
            }
        }
    }

    override fun onNameConfirmed(result: String?) {
        when (type) {
            3 -> {
                // Code 3 comes from the single-filter rename dialog; result!! throws
                // NullPointerException if the dialog confirms with null text.
                activity.getViewModel<CameraFilterViewModel>().renameSelected(activity, result!!)
            }
            4 -> {
                // Code 4 comes from the multi-selection dialog, whose name field is hidden, so an
                // empty name is passed.
                activity.getViewModel<CameraFilterViewModel>().renameSelected(activity, "")
            }
            else -> {
                activity.getViewModel<CameraFilterViewModel>().apply {
                    // When addImportedCategory returns true, the popup stored in activityRef is
                    // cast and acted on, and nothing happens if the reference is null or cleared.
                    // When it returns false, the category-exists toast is shown instead.
                    if (FilterStorageManager.addImportedCategory(
                            result!!
                        )
                    ) {
                        (activity.activityRef?.get() as BasePopupView?)?.d()
                    } else ToastUtils.showToast(
                        com.valmevik.lib_base.R.drawable.icon_progress_fail,
                        activity.getString(R.string.category_is_exist)
                    )
                }
            }
        }
    }

}
