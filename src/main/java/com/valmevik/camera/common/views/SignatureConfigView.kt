/*
 * Shows two horizontal lists, saved signatures and watermark positions, and holds the chosen
 * signature and position. Both adapters are built lazily by ViewUtils.createLazy from a
 * SignatureConfigViewFactory and cast on each access. A selection change updates the held value
 * and redraws both lists. It then notifies listener: onSelect for a signature, onSave for a
 * position. Starting values are read from SignatureManager once, when the view is built.
 */
package com.valmevik.camera.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.ui.ItemSpacingDecoration
import app.filter2.SignatureManager
import app.filter2.SignatureModel
import app.filter2.WatermarkPosition
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import binding.viewFlowLatest
import com.valmevik.camera.R
import kotlin.reflect.KProperty
import signature.ui.SignatureConfigListener
import signature.ui.SignatureConfigViewFactory
import signature.ui.SignaturePositionAdapter
import signature.ui.SpacingItemDecoration
import signature.ui.SignatureItemAdapter

class SignatureConfigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val signatureListView: RecyclerView by viewFlowLatest(R.id.signature_list, this)
    private val positionListView: RecyclerView by viewFlowLatest(R.id.position_list, this)
    @JvmField
    var selectedSignature = SignatureManager.getCurrentSignature()
    private var selectedPosition = SignatureManager.getSignaturePosition()
    /**
     * The factory's second argument is 0 here and 1 for the position adapter; if what it builds is
     * not the type a getter casts to, the first access throws ClassCastException.
     */
    private val signatureAdapterLazy =
        ViewUtils.createLazy(SignatureConfigViewFactory(this, 0))
    private val positionAdapterLazy =
        ViewUtils.createLazy(SignatureConfigViewFactory(this, 1))

    var listener: SignatureConfigListener? = null

    init {
        inflate(context, R.layout.signature_config_view, this)

        signatureListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        signatureListView.addItemDecoration(ItemSpacingDecoration(DisplayHelper.dpToPxInt(16), 2))

        signatureListView.adapter = signatureAdapter
        signatureAdapter.items = SignatureManager.getAllSignatures()
        signatureAdapter.notifyDataSetChanged()

        positionListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        positionListView.addItemDecoration(SpacingItemDecoration())

        positionListView.adapter = positionAdapter
        // Every WatermarkPosition constant is offered, in declaration order.
        positionAdapter.positions = WatermarkPosition.values().toList()
        positionAdapter.notifyDataSetChanged()
    }

    private val signatureAdapter: SignatureItemAdapter
        get() = signatureAdapterLazy.value as SignatureItemAdapter

    private val positionAdapter: SignaturePositionAdapter
        get() = positionAdapterLazy.value as SignaturePositionAdapter

    /**
     * Redraws every row of both lists without replacing their items, as needed after either
     * selection changes.
     */
    fun refreshAdapters(){
        signatureAdapter.notifyDataSetChanged()
        positionAdapter.notifyDataSetChanged()
    }

    fun resetSelection() {
        // Uses loadSavedModels, not getAllSignatures; first() throws NoSuchElementException if
        // that list is empty.
        selectedSignature = SignatureManager.loadSavedModels().first()
        reloadSignatures()
        listener?.onSelect(selectedSignature)
    }

    fun reloadSignatures() {
        signatureAdapter.items = SignatureManager.getAllSignatures()
        signatureAdapter.notifyDataSetChanged()
        refreshAdapters()
    }

    fun setSelectedSignatureModel(model: SignatureModel) {
        selectedSignature = model
        reloadSignatures()
        // The listener hears only after the list is redrawn; with no listener the choice is kept
        // in this view alone.
        listener?.onSelect(model)
    }

    /** Reloads the signature list (after a signature was added). */
    fun reload() = reloadSignatures()

    fun getSelectedSignature(): SignatureModel? = selectedSignature

    fun getSelectedPosition(): WatermarkPosition = selectedPosition

    /**
     * The tapped position becomes the selected one, both lists are redrawn, and the listener
     * receives it to save.
     */
    fun setSelectedPosition(position: WatermarkPosition) {
        selectedPosition = position
        refreshAdapters()
        listener?.onSave(position)
    }

    companion object {
        /** The view's delegated view properties, read by SignatureConfigViewFactory. */
        @JvmField
        val viewProperties: Array<KProperty<*>> =
            arrayOf(SignatureConfigView::signatureListView, SignatureConfigView::positionListView)
    }
}
