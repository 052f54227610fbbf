/*
 * Handles clicks on the filter manager screen, and the type code given to the constructor picks
 * the action. The actions are toggling select-all, clearing the selection, opening the bottom-menu
 * and category-chooser popups, sharing the selected custom filter files, renaming, confirming
 * deletion, picking a thumbnail image, closing the screen, or entering edit mode. Most branches
 * read or post values on the activity's CameraFilterViewModel, such as selectedFilters,
 * showProgress and editing, so any observers of those values react after the post. The rename
 * branches pass FilterManagerResultCallback codes 3 and 4, store the dialog in
 * activity.activityRef, and give its thumbnail its own listener with code 7 or 8.
 */
package app.filter.category

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import app.callback.SimpleCallback
import app.camera.dispatch.ActionHandler
import app.camera.filter.CameraFilterViewModel
import app.filter2.FilterStorageManager
import app.navigation.Navigator
import app.popup.PopupConfig
import app.sdk.SwitchDispatcher
import com.brabemex.lib_base.view.base.BaseImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import com.valmevik.camera.filter.manager.view.FilterManagerBottomPopupView
import com.valmevik.camera.filter.manager.view.FilterManagerChooseCategoryPopupView
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Each instance serves one button, and its type is fixed at construction; any code not matched
 * below falls to the last branch, which turns editing on.
 */
class FilterManagerClickListener(private val activity: FilterManagerActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Type 0 uses showProgress as the current select-all flag. When the flag is true the
            // selection is emptied. Otherwise every filter of the page at index pendingCount in
            // the non-empty category list is added to the current selection.
            0 -> {
                activity.getViewModel<CameraFilterViewModel>().apply {
                    // If categories has no value, nothing happens, and the flag is not toggled
                    // either.
                    categories.value?.let { category ->
                        val isSelectAll = showProgress.value == true
                        if (isSelectAll) {
                            selectedFilters.postValue(mutableSetOf())
                        } else {
                            // The existing set is extended in place and posted again. Example:
                            // selection {A}, and the page lists the ids of B and C, so the result
                            // is {A, B, C}. Ids that getFilterById cannot resolve are skipped.
                            val oldSet = selectedFilters.value ?: mutableSetOf()
                            filterNonEmpty(category)[pendingCount].value?.filters?.forEach { id ->
                                FilterStorageManager.getFilterById(id)?.let { filter ->
                                    oldSet.add(filter)
                                }
                            }
                            selectedFilters.postValue(oldSet)
                        }
                        // postValue does not update the value at once, so this read still sees the
                        // flag from before the click and flips it. Example: false leads to a
                        // filled selection and then true.
                        showProgress.postValue(!(showProgress.value ?: false))
                    }
                }
            }
            1 -> {
                activity.getViewModel<CameraFilterViewModel>().resetSelection()
            }
            // Type 2 opens the bottom popup with a shadow, drag enabled and no automatic keyboard,
            // and Navigator(14) is set as its callback.
            2 -> {
                val config = PopupConfig(0)
                config.dismissOnTouchOutside = true
                config.atView = null
                config.isDarkTheme = false
                config.hasShadowBg = true
                config.autoOpenSoftInput = false
                config.isRequestFocus = true
                config.enableDrag = true
                config.callback = Navigator(14)
                val popup: BasePopupView = FilterManagerBottomPopupView(activity)
                popup.a_4 = config
                popup.q()
            }
            // Type 3 shares files only when the selection holds at least one custom filter.
            3 -> {
                activity.getViewModel<CameraFilterViewModel>().apply {
                    val context = v.context
                    val list = selectedFilters.value?.toList()
                    list?.filter { it.isCustom }?.let { customFilters ->
                        if (list.isNotEmpty() && customFilters.isNotEmpty()) {
                            // With exactly one selected filter, that filter must be the custom one
                            // and is sent with ACTION_SEND. With several, only the custom entries
                            // are collected for ACTION_SEND_MULTIPLE, so built-in filters are left
                            // out without notice.
                            if (list.size == 1) {
                                // getUriForFile throws IllegalArgumentException when the authority
                                // does not match a declared FileProvider or the file lies outside
                                // that provider's configured paths.
                                val uri = FileProvider.getUriForFile(
                                    context,
                                    "com.example.valmevik.provider",
                                    File(list[0].filePath)
                                )
                                val intent = Intent()
                                intent.setAction(Intent.ACTION_SEND)
                                intent.putExtra(Intent.EXTRA_STREAM, uri)
                                intent.type = "application/*"
                                // Without the read grant, the receiving app could not open the
                                // content URIs.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context.startActivity(Intent.createChooser(intent, null))

                            } else {
                                val imageUris = ArrayList<Uri>()
                                customFilters.forEach {
                                    val fileUri = FileProvider.getUriForFile(
                                        context,
                                        "com.example.valmevik.provider",
                                        File(it.filePath)
                                    )
                                    imageUris.add(fileUri)
                                }
                                val intent = Intent()
                                intent.setAction(Intent.ACTION_SEND_MULTIPLE)
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                                intent.type = "application/*"
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context.startActivity(Intent.createChooser(intent, null))
                            }
                        }
                    }
                    // Edit mode ends whether or not anything was shared, including when the
                    // selection is empty.
                    editing.postValue(false)
                }
            }
            // Type 4 opens the category chooser with the view model passed in, and without the
            // shadow that type 2 uses.
            4 -> {
                val viewModel = activity.getViewModel<CameraFilterViewModel>()
                val config = PopupConfig(0)
                config.dismissOnTouchOutside = true
                config.atView = null
                config.isDarkTheme = false
                config.hasShadowBg = false
                config.autoOpenSoftInput = false
                config.isRequestFocus = true
                config.enableDrag = true
                config.callback = SimpleCallback(16)
                val popup: BasePopupView = FilterManagerChooseCategoryPopupView(activity, viewModel)
                popup.a_4 = config
                popup.q()
            }
            5 -> {
                // filter is the only selected filter when exactly one is selected, and null
                // otherwise. selectedFilters is read anew at each use, so each read gets its
                // current value.
                val filter =
                    if ((activity.getViewModel<CameraFilterViewModel>().selectedFilters.value?.size
                            ?: 0) == 1) activity.getViewModel<CameraFilterViewModel>().selectedFilters.value?.toMutableList()?.get(
                        0
                    ) else null

                // With exactly one selection, the dialog is prefilled with the filter's name, and
                // confirming goes to callback code 3, which renames with the entered text. With
                // zero or several, the same layout opens with the name field hidden, and callback
                // code 4 renames with an empty string.
                if ((activity.getViewModel<CameraFilterViewModel>().selectedFilters.value?.size
                        ?: 0) == 1
                ) {
                    val config = PopupConfig(0)
                    config.dismissOnTouchOutside = true
                    config.hasShadowBg = true
                    config.atView = null
                    config.isDarkTheme = false
                    config.enableDrag = false
                    config.isRequestFocus = false
                    config.autoOpenSoftInput = false
                    val title = activity.getString(
                        R.string.modify
                    )
                    val name = filter?.name
                    val confirmCallback = FilterManagerResultCallback(activity, 3)
                    val cancelCallback = SwitchDispatcher(18)
                    InputConfirmPopupView(activity, R.layout.filter_manage_filter_modify_layout).apply {
                        t(title, null, "")
                        J = name
                        K = cancelCallback
                        L = confirmCallback
                        a_4 = config
                        findViewById<BaseImageView>(R.id.thumb_view).apply {
                            setImageURI(
                                Uri.parse(
                                    filter?.getThumbFilePath() ?: ""
                                )
                            )
                            // Tapping the thumbnail runs type 7, which opens the gallery picker
                            // through secondResultLauncher.
                            setOnClickListener(
                                FilterManagerClickListener(this@FilterManagerClickListener.activity, 7)
                            )
                        }
                        q()
                        // A weak reference to this dialog is kept on the activity;
                        // FilterManagerResultCallback reads it back when a category name is
                        // confirmed.
                        this@FilterManagerClickListener.activity.activityRef = WeakReference(this)
                    }
                } else {
                    // With nothing selected, getOrNull gives null and the thumbnail URI is parsed
                    // from an empty string. With several selected, the first in the set's
                    // iteration order is shown.
                    val filter =
                        activity.getViewModel<CameraFilterViewModel>().selectedFilters.value?.toMutableList()?.getOrNull(
                            0
                        )
                    val config = PopupConfig(0)
                    config.dismissOnTouchOutside = true
                    config.hasShadowBg = true
                    config.atView = null
                    config.isDarkTheme = false
                    config.enableDrag = false
                    config.isRequestFocus = false
                    config.autoOpenSoftInput = false
                    val title = activity.getString(
                        R.string.modify
                    )
                    val confirmCallback = FilterManagerResultCallback(activity, 4)
                    val cancelCallback = SwitchDispatcher(18)
                    InputConfirmPopupView(activity, R.layout.filter_manage_filter_modify_layout).apply {
                        t(title, null, "")
                        J = null
                        K = cancelCallback
                        L = confirmCallback
                        a_4 = config
                        findViewById<BaseImageView>(R.id.thumb_view).apply {
                            setImageURI(
                                Uri.parse(
                                    filter?.getThumbFilePath() ?: ""
                                )
                            )
                            setOnClickListener(
                                FilterManagerClickListener(this@FilterManagerClickListener.activity, 8)
                            )
                        }
                        // The name input is hidden, so no name is typed for a multi-selection.
                        findViewById<ViewGroup>(R.id.et_warp).visibility = View.GONE
                        q()
                        this@FilterManagerClickListener.activity.activityRef = WeakReference(this)
                    }
                }
            }
            // Type 6 chooses the plural alert text when more than one filter is selected, and the
            // singular text for zero or one.
            6 -> {
                val viewModel = activity.getViewModel<CameraFilterViewModel>()
                val count =
                    if ((viewModel.selectedFilters.value?.size
                            ?: 0) > 1
                    )
                        activity.getString(
                            R.string.delete_filters_alert
                        ) else activity.getString(
                        R.string.delete_filter_alert
                    )

                val config = PopupConfig(0)
                config.dismissOnTouchOutside = true
                config.hasShadowBg = true
                config.atView = null
                config.isDarkTheme = false
                config.enableDrag = false
                config.isRequestFocus = false
                config.autoOpenSoftInput = false
                // The confirm action wraps the view model, so the deletion itself is left to
                // ActionHandler.
                val confirmAction = ActionHandler(21, viewModel)
                val popup = ConfirmPopupView(activity, R.layout.filter_manage_delete_dialog_layout)
                popup.t(count, "", null)
                popup.D = null
                popup.E = null
                popup.u = null
                popup.v = confirmAction
                popup.I = false
                popup.a_4 = config
                popup.q()
            }
            // Codes 7 and 8 launch the same picker; the result goes to whatever callback was
            // registered with secondResultLauncher.
            7 -> {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).also {
                    activity.secondResultLauncher.launch(it)
                }
            }
            8 -> {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).also {
                    activity.secondResultLauncher.launch(it)
                }
            }
            9 -> {
                activity.finish()
            }
            else -> {
                // Any unlisted code, including each code above 9, switches the screen into edit
                // mode.
                activity.getViewModel<CameraFilterViewModel>().editing.postValue(true)
            }
        }
    }

}
