/*
 * Builds the frame-picking panel: a horizontal list of frames and one of logos, both filled from a
 * FrameCatalog, plus a model-name row and a list of adjust bars. The constructor makes the
 * catalog's first frame the GL manager's source, wires both lists and shows the saved or device
 * model name. It then sets visibility through refreshAllLists and subscribes to logo and
 * model-name update events for the hosting activity's lifetime. refreshAllLists decides which rows
 * appear from the manager's current sourceHolder, while refreshLogoAdapter and updateModelName
 * reload the logo list and the name text on their own.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import app.frame.FrameCatalog
import app.frame.OverlayBase
import app.imaging.GLFilterManager
import app.photo.PhotoFeatureHelper
import app.photoedit.ui.FrameSelectAdapter
import app.photoedit.ui.FrameSelectFactory
import app.photoedit.ui.FrameSelectObserver
import app.photoedit.ui.LogoSelectAdapter
import app.camera.ui.ClickDispatcher
import app.camera.ui.ItemSpacingDecoration
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import kotlin.reflect.KProperty

class PhotoEditFrameSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Set to brand and model in init before updateModelName runs, since it is the fallback when no
     * name is saved.
     */
    var deviceModelName: String = ""

    /** The model name handed to the rename page (ClickDispatcher case 20): the device's own. */
    val exifModelName: String get() = deviceModelName

    private val frameListView: RecyclerView by bindView(R.id.frameListView, this)
    private val logoTitleTv: TextView by bindView(R.id.logoTitle, this)
    private val logoListView: RecyclerView by bindView(R.id.logoListView, this)
    private val modelNameWrap: ViewGroup by bindView(R.id.modelNameWrap, this)
    private val modelNameTv: TextView by bindView(R.id.modelName, this)
    private val adjustBarListView: AdjustSeekBarRecyclerView by bindView(R.id.adjustBarListView, this)

    /**
     * Both adapters come from FrameSelectFactory, each with its own int argument, and are built on
     * first read in init.
     */
    private val frameListAdapter: FrameSelectAdapter by ViewUtils.createLazy(FrameSelectFactory(this, 0))
    private val logoListAdapter: LogoSelectAdapter by ViewUtils.createLazy(FrameSelectFactory(this, 1))
    private lateinit var dataRepo: FrameCatalog

    init {
        inflate(context, R.layout.photo_edit_frame_select_view, this)
        dataRepo = FrameCatalog()
        // Indexing frames[0] throws if the catalog has no frames, and the update is skipped when
        // instanceRef or its get() is null. It runs before refreshAllLists, which reads the
        // manager's sourceHolder.
        GLFilterManager.instanceRef?.get()?.updateSource(dataRepo.frames[0])
        adjustBarListView.setListener(PhotoFeatureHelper(22))

        frameListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        var itemSpacing = DisplayHelper.dpToPxInt(16)
        frameListView.addItemDecoration(ItemSpacingDecoration(itemSpacing, 6))
        frameListView.adapter = frameListAdapter
        frameListAdapter.items = dataRepo.frames
        frameListAdapter.notifyDataSetChanged()

        logoListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemSpacing = DisplayHelper.dpToPxInt(16)
        logoListView.addItemDecoration(ItemSpacingDecoration(itemSpacing, 6))
        logoListView.adapter = logoListAdapter
        logoListAdapter.items = dataRepo.logos
        logoListAdapter.notifyDataSetChanged()

        // A brand B and model M give the text "B M".
        deviceModelName = "${Build.BRAND} ${Build.MODEL}"
        updateModelName()
        modelNameWrap.setOnClickListener(ClickDispatcher(20, this))

        // Runs after both adapters have items and the model name is shown, so its visibility
        // choices apply to filled lists.
        refreshAllLists()

        val logoObs = LiveEventBus.get<Any?>("PhotoEdit_LogoUpdate")
        // Both observers use the activity as lifecycle owner, so the cast throws unless the
        // context is a FragmentActivity.
        logoObs.observe((context as FragmentActivity), FrameSelectObserver(this, 0))

        val modelObs = LiveEventBus.get<Any?>("PhotoEdit_ModelNameUpdate")
        modelObs.observe((context as FragmentActivity), FrameSelectObserver(this, 1))
    }

    companion object {
        fun refreshLogoAdapter(view: PhotoEditFrameSelectView) {
            // The items are reassigned after reloadLogos so the adapter picks up whatever list
            // logos returns now, and then the list redraws.
            view.dataRepo.reloadLogos()
            view.logoListAdapter.items = view.dataRepo.logos
            view.logoListAdapter.notifyDataSetChanged()
        }

        fun isCurrentLogo(view: PhotoEditFrameSelectView, overlay: OverlayBase): Boolean {
            // With any null link the left side is null, so the result is true only if overlay.mode
            // is null too.
            val mode = GLFilterManager.instanceRef?.get()?.sourceHolder?.target?.mode
            return mode == overlay.mode
        }
    }

    fun refreshAllLists() {
        val sourceHolder = GLFilterManager.instanceRef?.get()?.sourceHolder
        // When sliders is null the adjust bar is not touched and keeps whatever data it held.
        sourceHolder?.sliders?.let { sliders ->
            adjustBarListView.setData(false, "refreshAdjustList-frame-edit", sliders)
        }

        // A null sourceHolder makes each == true check false, hiding the logo title, the logo list
        // and the model-name row. The logo rows follow isExifOneOrTwo and the name row follows
        // isFixedFrame.
        logoTitleTv.visibility = if (sourceHolder?.isExifOneOrTwo == true) View.VISIBLE else View.GONE
        logoListView.visibility = if (sourceHolder?.isExifOneOrTwo == true) View.VISIBLE else View.GONE
        modelNameWrap.visibility = if (sourceHolder?.isFixedFrame == true) View.VISIBLE else View.GONE

        // Both lists redraw so their rows reflect the current source; their items are not
        // replaced.
        frameListAdapter.notifyDataSetChanged()
        logoListAdapter.notifyDataSetChanged()
    }

    // A saved model name wins over the device's brand and model
    fun updateModelName() {
        // decodeString returns the value stored under key_save_model_name, or deviceModelName when
        // nothing is stored there.
        modelNameTv.text = MMKV.defaultMMKV().decodeString("key_save_model_name", deviceModelName)
    }
}

/** The adapters come from a Java factory (raw Function0): read as the declared type. */
@Suppress("UNCHECKED_CAST")
private operator fun <T> Lazy<*>.getValue(thisRef: Any?, property: KProperty<*>): T = value as T

