/*
 * Handles long presses on rows for five screens chosen by type. Types 0 to 2 give a strong
 * vibration unless the camera is recording, start a drag of the row's holder through the screen's
 * itemTouchHelper, and consume the press. Type 0 vibrates before starting the drag, while 1 and 2
 * vibrate after it. Type 3 forwards the press to a HeaderFooterAdapter's item click listener, and
 * any other type routes it to a MediaItemAdapter's gallery callback. reference and viewHolder must
 * match type, or the casts throw.
 */
package app.filter.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.album.MediaItemAdapter
import app.album.MediaItemHolder
import app.filter.FilterEditViewHolder
import app.filter.FilterSortFragment
import app.filter.UseFilterListFragment
import app.filter.UseFilterViewHolder
import app.util4.AppUtil
import app.util4.ClickType
import camera.CameraController2
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity
import core.HeaderFooterAdapter
import core.ItemViewHolder
import androidx.core.util.size

class FilterLongClickListener(
    private val reference: Any,
    private val viewHolder: RecyclerView.ViewHolder,
    private val type: Int
) : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            when (type) {
                0 -> {
                    val mediumClickVibrationLevel = ClickType.strong
                    val controller = CameraController2.instance
                    // True means a controller exists and is recording, and in that case no
                    // vibration is given.
                    var needVibrate = false
                    if (controller != null && controller.isRecording) {
                        needVibrate = true
                    }

                    if (!needVibrate) {
                        AppUtil.vibrate(view, mediumClickVibrationLevel)
                    }

                    ((reference) as FilterCategoryListActivity).itemTouchHelper.startDrag(
                        (viewHolder) as FilterCategoryViewHolder
                    )
                    return true
                }
                1 -> {
                    ((reference) as FilterSortFragment).itemTouchHelper.startDrag((viewHolder) as FilterEditViewHolder)

                    val bigClickVibrationLevel = ClickType.strong
                    val controller = CameraController2.instance
                    var needVibrate = false
                    if (controller != null && controller.isRecording) {
                        needVibrate = true
                    }
                    if (!needVibrate) {
                        AppUtil.vibrate(view, bigClickVibrationLevel)
                    }
                    return true
                }
                2 -> {
                    ((reference) as UseFilterListFragment).itemTouchHelper.startDrag((viewHolder) as UseFilterViewHolder)
                    val bigClickVibrationLevel = ClickType.strong
                    val controller = CameraController2.instance
                    var needVibrate = false
                    if (controller != null && controller.isRecording) {
                        needVibrate = true
                    }
                    if (!needVibrate) {
                        AppUtil.vibrate(view, bigClickVibrationLevel)
                    }
                    return true
                }

                3 -> {
                    val itemViewType = ((reference) as HeaderFooterAdapter<*>)
                    val holder = (viewHolder) as ItemViewHolder
                    val itemClickListener = itemViewType.itemClickListener
                    if (itemClickListener != null) {
                        itemClickListener.invoke(
                            holder,
                            holder.adapterPosition - itemViewType.headerViews.size,
                            view
                        )
                    }
                    // The press is never consumed here, whether or not a listener ran.
                    return false
                }
                else -> {
                    val adapter = ((reference) as MediaItemAdapter)
                    // The non-null assertion throws when no gallery callback is set.
                    val storeTransactionWindowLifecycleAware = adapter.galleryCallback!!
                    val isLoading: Boolean = storeTransactionWindowLifecycleAware.isLoading()
                    // onDismiss runs only while not loading, but onItemClick below runs in both
                    // cases.
                    if (!isLoading) {
                        storeTransactionWindowLifecycleAware.onDismiss()
                    }

                    storeTransactionWindowLifecycleAware.onItemClick(
                        ((viewHolder) as MediaItemHolder).absoluteAdapterPosition,
                        view
                    )
                    // The press is consumed only when the callback was not loading.
                    return !isLoading
                }
            }
        }
}
