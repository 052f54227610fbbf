/*
 * Lists CameraPopMenuViewItemData rows in a vertical RecyclerView. populate is the entry point: it
 * stores the display options as properties of this view, which is handed to the adapter, and
 * refills the items list the adapter was built with. It then optionally appends MenuSetting
 * entries, sets an estimated height and attaches the adapter.
 */
package com.valmevik.camera.camera.view.pop

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

import com.valmevik.camera.camera.view.CameraBasePopView

import app.camera.delegate.CameraPopMenuAdapter
import app.camera.delegate.CameraPopMenuViewItemData
import app.camera.delegate.MenuSetting

import app.util4.DisplayHelper

import app.exif.CameraConfig

import app.util6.CollectionUtils

import version.library.ByteHolder

class CameraPopMenuView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : CameraBasePopView(
    context,
    attributeSet,
    defStyle,
) {
    val items = ArrayList<CameraPopMenuViewItemData>()
    var iconSizeDP = 30f
        get() = if (CameraConfig.isFirstLaunch) {
            field * 1.2f
        } else {
            field
        }
    var showCheckIcon = false
    var showIcon = true
    var iconLeftMarginDP = 6f
    var textViewLeftMarginDP = 8f

    private var menuData: MenuSetting? = null
    var mixStyle = false
    val textSizeSP: Float
        get() {
            return if (CameraConfig.isFirstLaunch) {
                12f
            } else {
                10f
            }
        }
    private val adapter = CameraPopMenuAdapter(this, items)

    fun populate(
        list: ArrayList<CameraPopMenuViewItemData>,
        iconSizeDP: Float = 30f,
        showIcon: Boolean = true,
        showCheckIcon: Boolean = false,
        menuSetting: MenuSetting? = null,
        leftAndRightTopMargin: Int = 0,
        iconLeftMarginDP: Float = 6f,
        textViewLeftMarginDP: Float = 8f,
        mixStyle: Boolean = false,
    ) {
        this.iconSizeDP = iconSizeDP
        this.showIcon = showIcon
        this.showCheckIcon = showCheckIcon
        this.iconLeftMarginDP = iconLeftMarginDP
        this.textViewLeftMarginDP = textViewLeftMarginDP
        menuData = menuSetting
        this.mixStyle = mixStyle
        setLeftAndRightTopMargin(leftAndRightTopMargin)
        val allItems = items
        allItems.clear()
        allItems.addAll(list)
        // When a setting list is present, the entry that lastItem returns from the caller's rows
        // is flagged as a title. Each setting entry gets a check icon before it is appended, which
        // changes the objects inside menuSetting themselves.
        if (menuSetting != null && menuSetting.list.isNotEmpty()) {
            CollectionUtils.lastItem(allItems).isTitle = true
            menuSetting.list.forEach { it.showCheckIcon = true }
            allItems.addAll(menuData!!.list)
        }
        val itemSize = allItems.size
        // Each row counts as 30dp, so for example four given rows plus two settings estimate six
        // times that pixel size.
        estimateHeight = DisplayHelper.dpToPxInt(30) * itemSize

        recycler.layoutManager = LinearLayoutManager(context)
        adapter.listener = ByteHolder(27, this)
        recycler.adapter = adapter
        // The list was changed in place, so all rows are rebound.
        adapter.notifyDataSetChanged()
    }
}
