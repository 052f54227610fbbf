/*
 * Adapter for the camera's filter strip. Each LutFilter becomes a row with a thumbnail, a name, a
 * pro badge and a background that marks filters without user time. A tap goes to
 * FilterClickListener, which calls selectItem and forwards the filter to callback. selectItem
 * repaints only the old and new rows through payloads 102 and 101, which the three-argument
 * onBindViewHolder turns into showUnselected and showSelected. The first filter with userTime 0
 * gets its own view type and a wider row. The companion opens the filter introduction popup in
 * portrait or landscape form.
 */
package app.camera.filter2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter2.LutFilter
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.data.LoginContent
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.lxj.xpopup.core.BasePopupView
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraFilterIntroduceLandPopView
import com.valmevik.camera.camera.view.CameraFilterIntroducePopView
import java.io.File

/**
 * 滤镜列表
 */
open class VerticalFilterAdapter(list: ArrayList<LutFilter>) :
    RecyclerView.Adapter<FilterViewHolder>() {

    open var items: List<LutFilter> = list
    val tag = "CameraFilterVerticalAdapter"
    var callback: FilterListView? = null
    /**
     * -1 matches no row, so nothing starts selected.
     */
    var selectedPosition = -1

    /** selectedPosition under the filter panel's name. */
    var selectedIndex: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }
    val selectedViewType = 1

    /** callback under the filter popup's name: where a tapped row's filter goes. */
    var onItemClick: FilterListView?
        get() = callback
        set(value) { callback = value }

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun getItemViewType(position: Int): Int {
        // Only the first filter with userTime 0 counts. Rows are compared by name, so another
        // filter with the same name also gets type 1.
        val lockedFilter = items.find { it.userTime == 0L }
        if (lockedFilter == null) {
            return 0
        } else if (items[position].name == lockedFilter.name) {
            return selectedViewType
        }
        return 0
    }


    final override fun onBindViewHolder(
        holder: FilterViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            bindItem(holder, position)
        } else if (payloads[0] == 101) {
            holder.showSelected()
        } else {
            holder.showUnselected()
        }

    }

    override fun onBindViewHolder(holder: FilterViewHolder, index: Int) {
        bindItem(holder, index)
    }

    open fun bindItem(holder: FilterViewHolder, index: Int) {
        val tag = this.tag
        val message = "onBindViewHolder $index"
        c_2.a_4.C(3, "$tag - $message")

        // Start time for the bind-duration message built at the end.
        val s = System.currentTimeMillis()

        val filter = items[index]
        // The same first-with-userTime-0 search as getItemViewType, run again on every bind, so
        // each row costs a scan of items.
        val lockedFilter = items.find { it.userTime == 0L }
        holder.filterText.text = filter.name
        val thumbFilePath = filter.getThumbFilePath()
        val previewResource = filter.getPreviewRes()
        // A positive preview resource id takes priority over the thumbnail file. In both cases the
        // Glide signature is built from the thumbnail file's lastModified, which Java's File
        // returns as 0 when the file is missing.
        if (previewResource > 0) {
            Glide.with(holder.filterButton)
                .load(previewResource)
                .signature(p8.d(File(thumbFilePath).lastModified()))
                .into(holder.filterButton)
        } else {
            Glide.with(holder.filterButton)
                .load(thumbFilePath)
                .signature(p8.d(File(thumbFilePath).lastModified()))
                .into(holder.filterButton)
        }
        // A new listener is created on each bind, so it carries this row's current index and
        // filter.
        holder.itemView.setOnClickListener(FilterClickListener(holder, this, index, filter))

        if (index == selectedPosition) {
            holder.showSelected()
        } else {
            holder.showUnselected()
        }
        val isLocked = filter.locked

        val icon = holder.proIcon

        // For a locked filter, the badge hides only when the user has LoginContent with a role of
        // exactly "pro" and isProNotExpired. A missing user, missing LoginContent or null role all
        // show it. Unlocked filters never show it.
        if (isLocked) {
            val userInfo = AppUtil.userInfo
            if (userInfo == null) {
                icon.visibility = View.VISIBLE
            } else {
                val o = userInfo.secondary
                val secondary = o as LoginContent?
                if (secondary == null) {
                    icon.visibility = View.VISIBLE
                } else {
                    val roleName = secondary.membership_role_name
                    if (roleName != null && roleName == "pro" && secondary.isProNotExpired) {
                        icon.visibility = View.GONE
                    } else {
                        icon.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            icon.visibility = View.GONE
        }

        // For filters without user time, the background's rounding follows the row. The
        // first-found userTime 0 filter is rounded on the left, or on both sides when it is also
        // the last row. Otherwise the last row is rounded on the right, and all other rows are
        // cleared. For example, with four rows and that filter at index 1, index 1 is left-rounded
        // and index 3, if it also lacks user time, is right-rounded.
        if (filter.hasUserTime()) {
            holder.hideUnuseBackground()
        } else {
            holder.unUseBackground.visibility = View.VISIBLE
            if (filter.name == lockedFilter?.name) {
                if (index == items.size - 1) {
                    holder.setRound()
                } else {
                    holder.setLeftRound()
                }
            } else if (index == items.size - 1) {
                holder.setRightRound()
            } else {
                holder.clearBackground()
            }
        }

        val logMessage =
            StringBuilder().append("onBindViewHolder ").append(index).append(" 耗时: ")
                .append(System.currentTimeMillis() - s).append("ms").toString()
        val tag2 = this.tag
        c_2.a_4.C(3, "$tag2 - $logMessage")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return createVerticalViewHolder(parent, viewType)
    }

    /**
     * Inflated from the application context with no parent. viewType 0 gives 68 by 100 dp, and any
     * other type gives 78 by 100 dp.
     */
    open fun createVerticalViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = View.inflate(
            BaseApp.appHolder.appContext,
            R.layout.camera_item_camera_vertical_view_holder, null
        )
        if (viewType == 0) {
            val layoutParams = RecyclerView.LayoutParams(
                DisplayHelper.dpToPxInt(68),
                DisplayHelper.dpToPxInt(100)
            )
            view.layoutParams = layoutParams
        } else {
            val layoutParams = RecyclerView.LayoutParams(
                DisplayHelper.dpToPxInt(78),
                DisplayHelper.dpToPxInt(100)
            )
            view.layoutParams = layoutParams
        }

        return FilterViewHolder(view)
    }

    /**
     * selectedPosition is left as it is, so it now points at whatever filter sits at that index in
     * the new list.
     */
    fun updateItems(list: List<LutFilter>) {
        this.items = list
        notifyDataSetChanged()
    }

    /**
     * The old position, when it differs, must be notified before selectedPosition is overwritten.
     * Payload 102 unselects it and 101 selects the new one, so only those two rows repaint. The
     * list scrolls only for a non-negative position.
     */
    fun selectItem(position: Int) {
        if (selectedPosition != position) notifyItemChanged(selectedPosition, 102)
        notifyItemChanged(position, 101)
        selectedPosition = position
        if (position >= 0) {
            callback?.let {
                it.layoutManager.smoothScrollToPosition(it.recyclerView, RecyclerView.State(), position)
            }
        }
    }

    companion object {
        /** showIntroducePopup under the filter popup's name (a filter row's long-press options). */
        fun showFilterOptions(
            context: Context?,
            filter: LutFilter,
            isLandscape: Boolean,
            action: Function0<*>?
        ) = showIntroducePopup(context, filter, isLandscape, action?.let { a -> { a.invoke(); Unit } })

        /**
         * Returns without showing anything when context is null. action3 is wrapped in an
         * ActionDispatcher of kind 0 and stored in field h. All config fields are set, and the
         * config is assigned to the view's a_4, before q() is called.
         */
        fun showIntroducePopup(
            context: Context?,
            filter: LutFilter,
            isLandscape: Boolean,
            action3: (() -> Unit)?
        ) {
            if (context == null) {
                return
            }
            val popupConfig = ch.n_2(0)
            popupConfig.d = true
            popupConfig.g = null
            popupConfig.a = false
            popupConfig.e = false
            popupConfig.f = false
            popupConfig.c = true
            popupConfig.b = true
            popupConfig.h = ActionDispatcher(0, action3)

            val variableName: BasePopupView = if (isLandscape) {
                CameraFilterIntroduceLandPopView(context, filter, false)
            } else {
                CameraFilterIntroducePopView(context, filter, false)
            }

            variableName.a_4 = popupConfig
            variableName.q()
        }
    }
}
