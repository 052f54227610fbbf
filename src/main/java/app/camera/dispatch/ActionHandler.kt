/*
 * Routes several unrelated callbacks through one object: the constructor stores a kind and a
 * target, and each callback casts target to the type that its branch expects, so a handler built
 * for one callback fails with a ClassCastException if another callback is invoked on it.
 * onActivityResult and onCategoryNameChecked pick their branch by kind, while the other callbacks
 * ignore it. refreshFilterCache first collects the affected category ids and clears the current
 * filter if it is among the removed ones. It then deletes the imported filters' records and files,
 * notifies each category, and finally refreshes the view model cache and posts a change event.
 */
package app.camera.dispatch

import accessibility.TouchExplorationListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import camera.CameraFilterManager
import com.bumptech.glide.Logger
import com.google.android.material.search.SearchBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity
import com.valmevik.camera.filter.manager.view.FilterManagerChooseCategoryPopupView
import com.valmevik.camera.launch.CameraActivity
import com.valmevik.lib_base.R as BaseR
import app.filter2.FilterStorageManager
import functions.ValueMapper
import java.io.File
import java.util.HashSet
import popup.ConfirmListener
import popup.TextConfirmListener
import camera.ui.CameraFragment
import app.util4.AppUtil
import app.util4.ToastUtils
import app.camera.filter.CameraFilterViewModel
import app.viewutil.ViewUtils

/** 根据 kind 对 target 执行不同回调逻辑的通用处理器 */
class ActionHandler : TouchExplorationListener, TextConfirmListener, ValueMapper<Any?, Any?>,
    ConfirmListener, ActivityResultCallback<ActivityResult> {
    /**
     * Only 27 and 17 are tested; any other value takes the else branch of each switch.
     */
    @JvmField
    val kind: Int

    /**
     * Never reassigned, so all callbacks on one instance share the same target object.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Identity mapping: returns the input unchanged.
     */
    override fun apply(input: Any?): Any? {
        return input
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // For kind 27, nothing happens unless the result code is 258.
            27 -> if (result.resultCode == 258) {
                AppUtil.handleActivityResult(target as CameraActivity?)
            }

            else -> {
                // Every kind other than 27 expects a CameraFragment here; the !! throws if target
                // is null.
                val s = (target as CameraFragment?)!!
                Logger.instance.log(
                    3,
                    s.tag + " - " + "requestAudioPermission result: " + result
                )
                // Posts true only when the result code is 258, so listeners also receive false on
                // any other result.
                LiveEventBus.get<Boolean>("AudioPermissionChanged")
                    .post(result.resultCode == 258)
            }
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val searchBar = target as SearchBar
        searchBar.isFocusableInTouchMode = enabled
    }

    override fun refreshFilterCache() {
        val viewModel = target as CameraFilterViewModel
        // The set removes duplicates, so a category that lost several filters is notified only
        // once.
        val set: MutableSet<Int> = HashSet()
        val cameraFilters = viewModel.selectedFilters
        // 2. 提取分类ID
        cameraFilters.value?.map { category ->
            category.categoryId
        }?.toList()?.let { categoryIds ->
            // 3. 填充到HashSet
            set.addAll(categoryIds)
        }

        //如果当前选中的是删除的滤镜，就set为无滤镜
        cameraFilters.value?.also {
            // Stops at the first match; selectFilter(null) runs at most once.
            for (category in it) {
                if (category.id == CameraFilterManager.currentFilter?.id) {
                    CameraFilterManager.selectFilter(null)
                    break
                }
            }
        }

        val allRemovedFilterList = cameraFilters.value?.toList()
        //先把导入的滤镜从filters这个map里删除
        allRemovedFilterList?.filter { it.imported }?.forEach {
            FilterStorageManager.filters.remove(it.id)
            //并把它从importedFilterIds里去除
            FilterStorageManager.importedFilterIds.remove(it.id)
            MMKV.mmkvWithID("FILTER_LIST").encode(it.id, "")
            //再把对应的滤镜文件、缩略图都删除
            val success = File(it.filePath).delete()
            AppUtil.log("FilterStorageManager", "导入的滤镜「" + it.name + "」删除完成？：" + success)
            val success2 = File(it.thumbnailPath()).delete()
            AppUtil.log(
                "FilterStorageManager",
                "导入的滤镜「" + it.name + "」的缩略图删除完成？：" + success2
            )
        }

        // Once one category is found empty, later ids are still notified but no longer looked up.
        // For example, with ids {3, 5} and category 3 empty, 5 is notified without a lookup.
        var hasParamsFilterCategoryDeleted = false
        for (categoryId in set) {
            FilterStorageManager.notifyCategoryChanged(categoryId)
            //如果有分类已经没有滤镜了，就重新选
            if (!hasParamsFilterCategoryDeleted) {
                val category = FilterStorageManager.findCategory(categoryId)
                if (category != null && category.filters.isEmpty()) {
                    hasParamsFilterCategoryDeleted = true
                }
            }
        }

        // Exactly one of the two paths runs: reselect when a category became empty, otherwise
        // notify category 11.
        if (hasParamsFilterCategoryDeleted) {
            //重新给UI选择滤镜
            FilterStorageManager.reselectFilter()
        } else {
            FilterStorageManager.notifyCategoryChanged(11)
        }

        //更新下缓存
        viewModel.refreshCache()
        // The event has no payload and is posted after the cache refresh.
        LiveEventBus.get<Any>("Camera_FiltersChange").post(null)
    }

    override fun onCategoryNameChecked(inputText: String) {
        val t = target
        var message: String
        when (kind) {
            17 -> {
                val activity = t as FilterCategoryListActivity
                // Only the activity branch refreshes the categories, and it does so before the new
                // name is added.
                activity.refreshCategories()
                val exist = FilterStorageManager.addCategory(inputText)
                // A true result dismisses the dialog. A false result keeps it open and shows the
                // category_is_exist toast.
                if (exist) {
                    activity.activityRef?.get()?.dismiss()
                } else {
                    message = activity.getString(R.string.category_is_exist)
                    ToastUtils.show(BaseR.drawable.icon_progress_fail, message)
                }
            }

            else -> {
                // Every kind other than 17 expects the popup view; the dialog is reached through
                // its weak reference and may already be gone.
                val view = t as FilterManagerChooseCategoryPopupView
                val exist = FilterStorageManager.addCategory(inputText)
                if (exist) {
                    (view.weakReference?.get() as BasePopupView?)?.dismiss()
                } else {
                    message = ViewUtils.getString(R.string.category_is_exist)
                    ToastUtils.show(BaseR.drawable.icon_progress_fail, message)
                }
            }
        }
    }
}
