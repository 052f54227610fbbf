/*
 * Shows the filter categories in a vertical RecyclerView whose rows can be moved by touch through
 * an ItemTouchHelper. The list comes from the view model's categories LiveData. refreshCategories
 * copies it into the adapter's items with a DiffUtil diff, once during onCreate and again on every
 * later change. FilterStore is saved before the activity finishes.
 */
package com.valmevik.camera.filter.manager.activity

import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import app.util4.AppUtil
import filterdata.FilterStore
import filtermanager.CategoryListClickListener
import app.filter.category.FilterCategoryAdapter
import app.filter.category.FilterCategoryDiffCallback
import app.filter.category.FilterCategoryTouchCallback
import java.lang.ref.WeakReference
import app.util6.AppUtils
import app.util6.CollectionUtils
import app.camera.filter.CategoryAdapter
import com.lxj.xpopup.core.BasePopupView
import filtercategory.CategoryListCompanion

class FilterCategoryListActivity : BaseActivity<CategoryAdapter>(CategoryAdapter::class.java) {
    var weakRef: WeakReference<Any>? = null
    private val icBack: BaseImageView by AppUtils.bindView(this, R.id.back_iv)
    private val icAdd: BaseImageView by AppUtils.bindView(this, R.id.ic_add)
    private val recyclerView: RecyclerView by AppUtils.bindView(this, R.id.recycler_view)
    /**
     * Created on first access, which is the assignment to recyclerView in onCreate.
     * refreshCategories mutates its items list in place rather than handing it a new list.
     */
    val adapter by lazy {
        FilterCategoryAdapter(this)
    }

    /**
     * Built when the activity is constructed, but it only receives touch events after
     * attachToRecyclerView in onCreate.
     */
    val itemTouchHelper = ItemTouchHelper(FilterCategoryTouchCallback(0, this))

    /**
     * The save runs before super.finish(), so it happens on every path that ends the activity
     * through finish().
     */
    override fun finish() {
        FilterStore.save()
        super.finish()
    }

    fun refreshCategories() {
        // If the LiveData has no value yet, nothing is changed. Each element is itself a holder,
        // so its current value is unwrapped first.
        getViewModel().categories.value?.let { list ->
            val data = list.map { it.value }
            val data2 = CollectionUtils.toList(data)
            val categoryAdapter = adapter
            val items = categoryAdapter.items
            // The diff is calculated while items still holds the old entries. The callback is
            // given that same list as its old side, so clearing it first would diff against an
            // empty list.
            val callback = FilterCategoryDiffCallback(items, data2, 0)
            val diffResult = DiffUtil.calculateDiff(callback)
            items.clear()
            items.addAll(data2)
            // Notifications are dispatched only after items holds the new data, so the adapter's
            // positions match what the diff reports.
            diffResult.dispatchUpdatesTo(categoryAdapter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtil.makeStatusBarTransparent(this)
        setContentView(R.layout.activity_filter_category_list)
        // The header's top margin follows orientation. Portrait gets the status bar height, for
        // example 72px, and landscape gets 0. The cast requires header_warp's parent to be a
        // LinearLayout.
        val orientation = resources.configuration.orientation
        val headerWarp = findViewById<FrameLayout>(R.id.header_warp)
        val msg = "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(3, "FilterCategoryListActivity - $msg")
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            val layoutParams = headerWarp!!.layoutParams
            val layoutParams1 = layoutParams as LinearLayout.LayoutParams
            layoutParams1.topMargin = AppUtil.getStatusBarHeight()
            headerWarp.layoutParams = layoutParams1
        } else {
            //横屏
            val layoutParams = headerWarp!!.layoutParams
            val layoutParams1 = layoutParams as LinearLayout.LayoutParams
            layoutParams1.topMargin = 0
            headerWarp.layoutParams = layoutParams1
        }
        // Both icons use the same listener class; the second argument tells them apart.
        icBack.setOnClickListener(CategoryListClickListener(this, 0))
        icAdd.setOnClickListener(CategoryListClickListener(this, 1))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // The first fill runs right away. observe also delivers the current value once the
        // activity starts, so the same list may be diffed again, which then produces no changes.
        refreshCategories()

        getViewModel().categories.observe(this, Observer {
            refreshCategories()
        })

    }


    /** The new-category popup now open; ActionHandler(17) closes it once the name is added. */
    var activityRef: WeakReference<BasePopupView>? = null

    /**
     * Returns the view model, whose type is CategoryAdapter. This is not the RecyclerView adapter
     * field above.
     */
    val categoryAdapter: CategoryAdapter get() = getViewModel()

    companion object : CategoryListCompanion
}
