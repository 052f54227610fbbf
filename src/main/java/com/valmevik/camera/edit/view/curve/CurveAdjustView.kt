/*
 * A tone-curve editing panel. It inflates its layout, then wires four colour rings that switch the
 * CurveEditorView between the RGB, red, green and blue channels. Edits, channel picks and OK/Close
 * taps are forwarded to an external CurveAdjustListener. The current ChannelCurves object is
 * passed to the editor view, and its isModified() state decides whether the reset button shows.
 * The buttonsEnabled flag both gates ring clicks and sets OK/Close visibility.
 */
package com.valmevik.camera.edit.view.curve

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.curve.ChannelCurves
import app.curve.CurveAdjustListener
import app.photoedit.ui.DimensionConstants
import app.editor.EditorUtils
import app.preview.HistogramData
import app.camera.ui.CameraLifecycle
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.hsl.HSLColorRingView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

class CurveAdjustView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), CameraLifecycle {
    var listener: CurveAdjustListener? = null
    override fun refreshVisibility() {}

    /**
     * A var because setData swaps in the caller's object, so later resets call resetAll() on that
     * caller-supplied instance.
     */
    private var curveData: ChannelCurves = ChannelCurves()
    /**
     * Receives a copy of each ChannelCurves passed to setData.
     */
    private val storedData = ChannelCurves()

    private val resetButton: View by AppUtils.viewFlowLatest(R.id.resetButton, this)
    private val closeButton: View by AppUtils.viewFlowLatest(R.id.closeButton, this)
    private val okButton: View by AppUtils.viewFlowLatest(R.id.okButton, this)

    private val colorPointContainer: View by AppUtils.viewFlowLatest(R.id.colorPointContainer, this)

    private val crvLum: HSLColorRingView by AppUtils.viewFlowLatest(R.id.crvWhite, this)
    private val crvRed: HSLColorRingView by AppUtils.viewFlowLatest(R.id.crvRed, this)
    private val crvGreen: HSLColorRingView by AppUtils.viewFlowLatest(R.id.crvGreen, this)
    private val crvBlue: HSLColorRingView by AppUtils.viewFlowLatest(R.id.crvBlue, this)
    val curveEditorView: CurveEditorView by AppUtils.viewFlowLatest(R.id.curveEditorView, this)

    /**
     * Starts false, so prepare() inside init passes false to setupResetButton and ring clicks are
     * ignored until init ends.
     */
    private var buttonsEnabled: Boolean = false

    init {
        // Any view other than the four rings falls back to the RGB channel.
        val onColorChosen = View.OnClickListener {
            if (buttonsEnabled) {
                curveEditorView.updateChannel(
                    when (it) {
                        crvLum -> EditChannel.RGB
                        crvRed -> EditChannel.RED
                        crvGreen -> EditChannel.GREEN
                        crvBlue -> EditChannel.BLUE
                        else -> EditChannel.RGB
                    },
                )
                listener?.onChannelSelected()
            }
        }

        setOnClickListener {
            // fake block click pass down
        }
        // The view properties below are first read after this inflate, which adds the children
        // carrying those ids.
        LayoutInflater.from(context).inflate(R.layout.curve_adjust_view, this)
        setBackgroundColor(SplitTonePageView.backgroundColor)

        curveEditorView.setData(curveData)
        curveEditorView.setListener(
            object : CurveViewListener {
                // Each curve edit refreshes the reset button before the outer listener hears of
                // it.
                override fun onDataChanged() {
                    updateButtonVisibility()
                    listener?.onDataChanged()
                }
            },
        )

        crvLum.setInitData(Color.WHITE)
        crvLum.setOnClickListener(onColorChosen)
        // Only the luminance ring is marked selected at start.
        crvLum.setSelectedState(true, true)

        crvRed.setInitData(Color.RED)
        crvRed.setOnClickListener(onColorChosen)

        crvGreen.setInitData(Color.GREEN)
        crvGreen.setOnClickListener(onColorChosen)

        crvBlue.setInitData(Color.BLUE)
        crvBlue.setOnClickListener(onColorChosen)

        closeButton.setOnClickListener { listener?.onCloseClicked() }
        okButton.setOnClickListener { listener?.onOkClicked() }
        resetButton.setOnClickListener {
            // Resets the current object in place, passes it to the editor again and returns to the
            // RGB channel.
            curveData.resetAll()
            curveEditorView.setData(curveData)
            curveEditorView.updateChannel(EditChannel.RGB)
            updateButtonVisibility()
        }

        prepare()

        buttonsEnabled = true
    }

    override fun prepare() {
        // Re-run by release(), so this setup and the margin changes are applied again there.
        EditorUtils.setupOkButton(okButton)
        EditorUtils.setupResetButton(resetButton, buttonsEnabled)
        EditorUtils.setupCloseButton(closeButton)

        ViewUtils.updateLayoutParams(curveEditorView, true, DimensionConstants::modifyMargin)
        ViewUtils.updateLayoutParams(colorPointContainer, true, DimensionConstants::modifyMargin)
    }

    /** buttonsEnabled under the name the advanced-page builder sets: false hides OK and Close. */
    var buttonsVisible: Boolean
        get() = buttonsEnabled
        set(value) {
            // Setting this does not change visibility by itself; call updateControls() afterwards
            // for OK and Close to follow.
            buttonsEnabled = value
        }

    /** updateButtonVisibility under the name the advanced-page builder calls. */
    fun updateControls() = updateButtonVisibility()

    fun updateButtonVisibility() {
        if (curveData.isModified()) {
            resetButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the reset button's layout space, so neighbouring
            // views do not shift.
            resetButton.visibility = View.INVISIBLE
        }

        if (buttonsEnabled) {
            closeButton.isVisible = true
            okButton.isVisible = true
        } else {
            closeButton.isVisible = false
            okButton.isVisible = false
        }
    }

    override fun release() {
        prepare()
    }

    fun setData(curveDataPackage: ChannelCurves) {
        // The previous curveData object is dropped, not reset.
        this.curveData = curveDataPackage
        storedData.copyFrom(curveDataPackage)
        curveEditorView.setData(this.curveData)

        updateButtonVisibility()
    }

    fun setHistogramData(hd: HistogramData) {
        // Passed straight through to the editor view.
        curveEditorView.setHistogramData(hd)
    }
}
