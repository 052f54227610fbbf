/*
 * Bottom sheet shown over the filter manager screen, with three tappable rows that hand work back
 * to the owning activity. One starts a local import, one opens the new-category popup, and one
 * launches the category list screen. The import and category-list rows start their action first
 * and then close the sheet.
 */
package com.valmevik.camera.filter.manager.view

import android.annotation.SuppressLint
import android.content.Intent
import android.view.ViewGroup
import com.lxj.xpopup.core.BottomPopupView
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity as ManageCategoryActivity
import binding.bindView

@SuppressLint("ViewConstructor")
class FilterManagerBottomPopupView(
    val activity: FilterManagerActivity
) : BottomPopupView(activity) {

    private val importWarp: ViewGroup by bindView(R.id.import_warp, this)
    private val newCategoryWarp: ViewGroup by bindView(R.id.new_category_warp, this)
    private val manageCategoryWarp: ViewGroup by bindView(R.id.manage_category_warp, this)

    override fun getImplLayoutId() = R.layout.filter_manager_bottom_popup_layout

    override fun onCreate() {
        importWarp.setOnClickListener {
            // The pick is started before dismiss(), so it does not wait for the close animation.
            activity.pickFromLocal()
            dismiss()
        }
        newCategoryWarp.setOnClickListener {
            // dismissWith runs the block only after this sheet has finished closing, so the
            // new-category popup never overlaps it.
            dismissWith {
                activity.showNewCategoryPopupView()
            }
        }
        manageCategoryWarp.setOnClickListener {
            activity.startActivity(Intent(activity, ManageCategoryActivity::class.java))
            dismiss()
        }
    }
}
