package app.filter.category

import android.net.Uri
import android.provider.OpenableColumns
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.filter2.LutFilterCategory
import app.camera.filter.CameraFilterViewModel
import app.file.FileUtils
import app.filter2.FilterStorageManager
import app.filter2.ImportThumbnailCoroutine
import com.brabemex.lib_base.base.BaseApp
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The screen's view model, in the typed form the filter manager's listeners call it. */
@Suppress("UNCHECKED_CAST")
fun <T> FilterManagerActivity.getViewModel(): T = viewModel as T

/** The categories that get a page (see CameraFilterViewModel.filterNonEmpty), read through the view model. */
fun CameraFilterViewModel.filterNonEmpty(categoryList: List<MutableLiveData<LutFilterCategory>>) =
    CameraFilterViewModel.filterNonEmpty(categoryList)

fun CameraFilterViewModel.getNoEmptyCategoryList(categoryList: List<MutableLiveData<LutFilterCategory>>) =
    CameraFilterViewModel.filterNonEmpty(categoryList)

/**
 * Copies a picked .cube/.3dl file into the Imported directory and registers it in [category]
 * (-1 = the Imported category, 0). Its thumbnail is then rendered by ImportThumbnailCoroutine.
 * Returns false for other files.
 */
fun CameraFilterViewModel.importToMyFilter(uri: Uri, category: Int): Boolean {
    val context = BaseApp.appHolder.getContext()
    var name: String? = null
    context.contentResolver.query(uri, null, null, null, null)?.use {
        if (it.moveToFirst()) {
            val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0) name = it.getString(index)
        }
    }
    val fileName = (name ?: uri.lastPathSegment)?.substringAfterLast('/') ?: return false
    val lower = fileName.lowercase(Locale.ROOT)
    if (!lower.endsWith(".cube") && !lower.endsWith(".3dl")) return false
    val target = File(FileUtils.getDir("Imported"), fileName)
    context.contentResolver.openInputStream(uri)?.use { input ->
        target.outputStream().use { input.copyTo(it) }
    } ?: return false
    val categoryId = if (category < 0) 0 else category
    val filter = FilterStorageManager.addFilterFromPath(categoryId, target.absolutePath)
    filter.saveToStorage()
    // The category may have had no page yet: the whole list is posted again, ahead of the tab to select.
    FilterStorageManager.categoryLiveData.postValue(FilterStorageManager.categoryDataList())
    selectedIndex.postValue(categoryId)
    GlobalScope.launch(Dispatchers.IO, start = CoroutineStart.DEFAULT, block = ImportThumbnailCoroutine(2, null))
    LiveEventBus.get<Any>("Camera_FiltersChange").post(null)
    return true
}

/** Import picked through the bottom sheet; an unsupported file gets a toast. */
suspend fun importFilterFromGallery(activity: FilterManagerActivity, uri: Uri) {
    val imported = activity.getViewModel<CameraFilterViewModel>().importToMyFilter(uri, -1)
    if (!imported) {
        withContext(Dispatchers.Main) {
            app.util4.ToastUtils.showToast(
                com.valmevik.lib_base.R.drawable.icon_progress_fail,
                activity.getString(R.string.import_filter_desc)
            )
        }
    }
}

/**
 * The cropped thumbnail (at the view model's pendingName) is ready: the open modify dialog shows
 * it; confirming the dialog applies it to the selected filters.
 */
suspend fun clearPendingFilters(activity: FilterManagerActivity) {
    val path = activity.getViewModel<CameraFilterViewModel>().pendingName
    withContext(Dispatchers.Main) {
        activity.activityRef?.get()?.findViewById<ImageView>(R.id.thumb_view)
            ?.setImageURI(Uri.fromFile(File(path)))
    }
}
