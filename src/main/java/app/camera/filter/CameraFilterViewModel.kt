/*
 * Backs the camera's filter picker, which applies a filter, selects custom filters in an edit
 * mode, renames them and toggles favourites. The category list is the shared
 * FilterStorageManager.categoryLiveData, which init assigns. Edits write filters back through
 * saveToStorage. Categories are then refreshed on the main thread and a change event is posted.
 * Applying a custom filter records its use time and broadcasts its id, while any other filter
 * opens an introduction popup chosen by orientation.
 */
package app.camera.filter

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.filter2.FilterStorageManager
import app.filter2.ImportThumbnailCoroutine
import app.filter2.LutFilter
import app.filter2.LutFilterCategory
import app.ui.base.ErrorViewModel
import callbacks.AdjustChangeHandler
import camera.CameraFilterManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.valmevik.camera.camera.view.CameraFilterIntroduceLandPopView
import com.valmevik.camera.camera.view.CameraFilterIntroducePopView
import device.OrientationState
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import popup.PopupConfig

class CameraFilterViewModel : ErrorViewModel() {
    val editing = MutableLiveData(false)
    var categories: MutableLiveData<MutableList<MutableLiveData<LutFilterCategory>>> = MutableLiveData()
    val filterApplied = MutableLiveData<Boolean>(false)
    val selectedFilters = MutableLiveData<MutableSet<LutFilter>>()
    val showProgress = MutableLiveData(false)
    val downloading = MutableLiveData(false)
    /**
     * Starts at 11, the same value as defaultSelection and the category that renameSelected always
     * refreshes.
     */
    val selectedIndex = MutableLiveData(11)
    val progress = MutableLiveData(0)
    val visible = MutableLiveData(false)
    /** The filter manager's screen orientation (Configuration.ORIENTATION_*), posted on each change. */
    val orientation = MutableLiveData<Int>()
    var defaultSelection: Int = 11
    override fun clear() {
    }

    /**
     * Uses postValue, so it is safe to call from any thread, and it posts a new empty set rather
     * than clearing the old one.
     */
    fun resetSelection() {
        selectedFilters.postValue(mutableSetOf())
        editing.postValue(false)
    }

    /** After a delete: the removed filters leave the selection and edit mode ends ([resetSelection]). */
    fun refreshCache() = resetSelection()

    /**
     * Category ids are gathered into a set, so duplicates collapse: selected filters in categories
     * 3, 3 and 5 give {3, 5}, and each category is refreshed once.
     */
    fun renameSelected(context: Context, name: String) {
        val implicitRefresh: MutableSet<Int> = hashSetOf()
        selectedFilters.value?.mapTo(mutableListOf()) { it.category }?.also {
            implicitRefresh.addAll(it)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // pendingName must be set before this call. When it is non-empty, each selected filter
            // gets it as customSrc and has its old thumbnail file deleted. A thumbnail import then
            // runs on GlobalScope, so it is not cancelled with the view model.
            if (pendingName.isNotEmpty()) {
                selectedFilters.value?.forEach {
                    FilterStorageManager.getFilterById(it.id)?.apply {
                        customSrc = pendingName
                        File(fullThumbFilePath).delete()
                        saveToStorage()
                    }
                }
                FilterStorageManager.filters.apply {
                    GlobalScope.launch(Dispatchers.IO,
                        start = CoroutineStart.DEFAULT,
                        block = ImportThumbnailCoroutine(2, null)
                    )
                }
            }
            selectedFilters.value?.forEach {
                FilterStorageManager.getFilterById(it.id)?.apply {
                    // An empty name leaves every filter's name unchanged.
                    if (name.isNotEmpty()) {
                        this.name = name
                        saveToStorage()
                    }
                }

            }
            // Refreshing and clearing the selection happen after the storage writes above have
            // finished, because withContext runs only once the IO work completes.
            withContext(Dispatchers.Main) {
                for (category in implicitRefresh) {
                    FilterStorageManager.refreshCategory(category)
                }
                FilterStorageManager.refreshCategory(11)
                resetSelection()
                LiveEventBus.get<Any?>("Camera_FiltersChange").post(null)
            }
        }
    }

    var pendingCount = 0
    var pendingName = ""

    init {
        categories = FilterStorageManager.categoryLiveData
    }

    fun applyFilter(
        context: Context,
        lutFilter: LutFilter,
    ) {
        // Setting userTime to now and re-sorting moves the filter's place in the list before its
        // id is broadcast.
        if (lutFilter.isCustom) {
            lutFilter.apply {
                userTime = System.currentTimeMillis()
                saveToStorage()
            }
            CameraFilterManager.sortLutList()
            LiveEventBus.get<Any?>("Camera_FilterSelected").post(lutFilter.id)
            filterApplied.postValue(true)

        } else {
            val originalFilter = CameraFilterManager.currentFilter
            val config = PopupConfig(0)
            config.optionD = true
            config.optionG = null
            config.optionA = false
            config.optionE = false
            config.optionF = false
            config.optionC = true
            config.optionB = true
            // The handler receives both the currently active filter and the candidate, so the
            // popup can work with either.
            config.adjustChangeHandler =
                AdjustChangeHandler(this, originalFilter, lutFilter, 18)
            // A lock of 1 forces portrait, 2 forces landscape, otherwise the device rotation decides
            val orientationLock = OrientationState.orientationLock
            val orientation = when (orientationLock) {
                1 -> 0
                2 -> 1
                else -> OrientationState.deviceRotation
            }
            // Values 1 and 3 choose the landscape popup. For example, a lock of 2 gives 1
            // (landscape), and no lock with device rotation 3 also gives landscape.
            val view: BasePopupView = when (orientation == 1 || orientation == 3) {
                true -> CameraFilterIntroduceLandPopView(context, lutFilter, false)
                else -> CameraFilterIntroducePopView(context, lutFilter, false)
            }
            view.run {
                popupInfo = config
                show()
            }
        }
    }

    fun toggleSelection(
        context: Context,
        lutFilter: LutFilter,
    ) {
        // Only custom filters can be selected; others are ignored. The same set is changed in
        // place and posted again, and a null value starts a new set.
        if (lutFilter.isCustom) {
            selectedFilters.apply {
                val newSet = value ?: mutableSetOf()
                if (newSet.contains(lutFilter)) {
                    newSet.remove(lutFilter)
                } else {
                    newSet.add(lutFilter)
                }
                postValue(newSet)
            }
        }

    }


    companion object {
        /**
         * A userTime above 0 counts as a favourite. Toggling sets the same value on the given
         * object and on the stored copy found by id, but only the stored copy is saved.
         */
        fun toggleFavorite(filter: LutFilter) {
            if (filter.userTime > 0) {
                filter.apply {
                    userTime = 0
                }.also {
                    it.id.let { FilterStorageManager.getFilterById(it) }?.apply {
                        userTime = 0
                        saveToStorage()
                    }
                }
            } else {
                val now = System.currentTimeMillis()
                filter.apply {
                    userTime = now
                }.also {
                    it.id.let { FilterStorageManager.getFilterById(it) }?.apply {
                        userTime = now
                        saveToStorage()
                    }
                }
            }
        }

        fun filterNonEmpty(categoryList: List<MutableLiveData<LutFilterCategory>>) =
            categoryList.filterTo(mutableListOf()) {
                // Empty categories are kept only when their id is above 256. A null value counts
                // as id 0 and is dropped.
                it.value?.filters?.isNotEmpty() == true || (it.value?.id ?: 0) > 256
            }

        /**
         * Posts to the shared LiveData whose category id matches. If there is no match or no list,
         * nothing is posted.
         */
        fun postCategoryUpdate(category: LutFilterCategory) {
            val liveData = FilterStorageManager.categoryLiveData.value.run {
                this?.firstOrNull { it.value?.id == category.id }
            }
            category.let { liveData?.postValue(it) }
        }
    }
}
