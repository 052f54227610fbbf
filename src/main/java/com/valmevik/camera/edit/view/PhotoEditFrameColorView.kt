/*
 * Builds an editing panel of four horizontal lists: frame colors, frame materials, background
 * colors and background materials. Each list is filled from one FrameDataRepo and driven by an
 * adapter that FrameColorFactory creates on first use. The constructor inflates the layout and
 * wires every list in the same order: layout manager, spacing, adapter, items, redraw. It also
 * subscribes to the "PhotoEdit_FrameChange" bus event for the hosting activity's lifetime.
 * refreshFrameState switches the title and material rows between two layouts based on the GL
 * manager's current source, clears all four public selections and then redraws every list through
 * notifyAllAdapters.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.filter.EventObserver
import app.frame.TitledIntPair
import app.frame.TitledResId
import app.imaging.GLFilterManager
import app.photoedit.ui.ColorAdapter
import app.photoedit.ui.FrameColorAdapter
import app.photoedit.ui.FrameColorFactory
import app.photoedit.ui.MaterialAdapter
import app.photoedit.ui.MaterialTileAdapter
import repo.FrameDataRepo
import app.camera.ui.ItemSpacingDecoration
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import kotlin.reflect.KProperty

class PhotoEditFrameColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : android.widget.FrameLayout(context, attrs) {

    /**
     * The child lookup depends on the layout that init inflates into this view.
     */
    private val frameColorTitle: TextView by bindView(R.id.frameColorTitle, this)
    private val frameColorListView: RecyclerView by bindView(R.id.frameColorListView, this)
    /**
     * Built on first read through the Lazy that createLazy returns. The factory receives this view
     * and a different int for each of the four adapters, and the file-private getValue below casts
     * the result to the declared type.
     */
    private val frameColorListAdapter: ColorAdapter by ViewUtils.createLazy(FrameColorFactory(this, 0))

    private val frameMaterialListView: RecyclerView by bindView(R.id.frameMaterialListView, this)
    private val frameMaterialListAdapter: MaterialTileAdapter by ViewUtils.createLazy(FrameColorFactory(this, 1))

    private val backgroundColorListView: RecyclerView by bindView(R.id.backgroundListView, this)
    private val backgroundColorListAdapter: FrameColorAdapter by ViewUtils.createLazy(FrameColorFactory(this, 2))

    private val backgroundMaterialListView: RecyclerView by bindView(R.id.backgroundMaterialListView, this)
    private val backgroundMaterialListAdapter: MaterialAdapter by ViewUtils.createLazy(FrameColorFactory(this, 3))

    /**
     * The four selections are public, start as null and are set back to null by refreshFrameState.
     */
    var selectedFrameColor: TitledResId? = null
    var selectedFrameMaterial: TitledIntPair? = null
    var selectedBackgroundColor: TitledResId? = null
    var selectedBackgroundMaterial: TitledIntPair? = null
    private lateinit var dataRepo: FrameDataRepo

    init {
        inflate(context, R.layout.photo_edit_frame_color_view, this)
        // Must be created before the lists are filled, since all four item lists are read from
        // this repository.
        dataRepo = FrameDataRepo(13, false)
        frameColorListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The color rows use a 5 dp gap and the material rows 16 dp; the same var is reassigned
        // before each decoration is added.
        var itemSpacing = DisplayHelper.dpToPxInt(5)
        frameColorListView.addItemDecoration(ItemSpacingDecoration(itemSpacing, 5))
        frameColorListView.adapter = frameColorListAdapter
        // Items are assigned after the adapter is attached, and notifyDataSetChanged then redraws
        // the list with them; the other three lists repeat this order.
        frameColorListAdapter.items = dataRepo.frameColors
        frameColorListAdapter.notifyDataSetChanged()

        frameMaterialListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemSpacing = DisplayHelper.dpToPxInt(16)
        frameMaterialListView.addItemDecoration(ItemSpacingDecoration(itemSpacing, 5))
        frameMaterialListView.adapter = frameMaterialListAdapter
        frameMaterialListAdapter.items = dataRepo.frameMaterials
        frameMaterialListAdapter.notifyDataSetChanged()

        backgroundColorListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemSpacing = DisplayHelper.dpToPxInt(5)
        backgroundColorListView.addItemDecoration(ItemSpacingDecoration(itemSpacing, 5))
        backgroundColorListView.adapter = backgroundColorListAdapter
        backgroundColorListAdapter.items = dataRepo.backgroundColors
        backgroundColorListAdapter.notifyDataSetChanged()

        backgroundMaterialListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemSpacing = DisplayHelper.dpToPxInt(16)
        backgroundMaterialListView.addItemDecoration(ItemSpacingDecoration(itemSpacing, 5))
        backgroundMaterialListView.adapter = backgroundMaterialListAdapter
        backgroundMaterialListAdapter.items = dataRepo.backgroundMaterials
        backgroundMaterialListAdapter.notifyDataSetChanged()

        // The cast throws ClassCastException unless the view was created with a FragmentActivity
        // context; using the activity as lifecycle owner ties the subscription to that activity's
        // lifecycle.
        LiveEventBus.get<Any?>("PhotoEdit_FrameChange").observe((context as FragmentActivity), EventObserver(9, this))
    }

    companion object {
        /**
         * Lives in the companion yet reaches the view's private children, which Kotlin allows
         * inside the same class. If the manager, its instance or sourceHolder is null, isExifThree
         * == true is false, so the else branch runs and both material rows stay visible under the
         * frame title.
         */
        fun refreshFrameState(view: PhotoEditFrameColorView) {
            val sourceHolder = GLFilterManager.instanceRef?.get()?.sourceHolder

            when {
                // This frame kind is colored by its font only and offers no materials
                sourceHolder?.isExifThree == true -> {
                    view.frameColorTitle.text = ViewUtils.getString2(R.string.font_color)
                    view.frameMaterialListView.visibility = View.GONE
                    view.backgroundMaterialListView.visibility = View.GONE
                }
                else -> {
                    view.frameColorTitle.text = ViewUtils.getString2(R.string.frame)
                    view.frameMaterialListView.visibility = View.VISIBLE
                    view.backgroundMaterialListView.visibility = View.VISIBLE
                }
            }

            // All four selections are cleared before notifyAllAdapters, so the redraw that follows
            // happens with no selection set.
            view.selectedFrameColor = null
            view.selectedFrameMaterial = null
            view.selectedBackgroundColor = null
            view.selectedBackgroundMaterial = null
            view.notifyAllAdapters()
        }
    }

    /**
     * Forces a full rebind of every list without replacing their items; refreshFrameState calls it
     * as its last step.
     */
    fun notifyAllAdapters() {
        frameColorListAdapter.notifyDataSetChanged()
        frameMaterialListAdapter.notifyDataSetChanged()
        backgroundColorListAdapter.notifyDataSetChanged()
        backgroundMaterialListAdapter.notifyDataSetChanged()
    }
}

/** The adapters come from a Java factory (raw Function0): read as the declared type. */
@Suppress("UNCHECKED_CAST")
private operator fun <T> Lazy<*>.getValue(thisRef: Any?, property: KProperty<*>): T = value as T

