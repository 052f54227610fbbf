/*
 * Edits the adjustments of one preset. Construction inflates the layout and routes events from the
 * adjust control panel, its adjust and effect sub-views, and the cancel, done and revert buttons
 * to listener objects that receive this view. setData stores the preset, keeps a duplicate as the
 * original and calls bindPreset. bindPreset pushes adjustInfo into the sub-views and any attached
 * split-tone, curve or HSL page, then refreshes the revert button.
 */
package com.valmevik.camera.camera.view.pop

import app.camera.layout.ClickHandler

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.PresetEditAdjustControlPanelView
import com.valmevik.camera.edit.view.curve.CurveAdjustView
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

import app.camera.delegate.PresetDetailClickListener
import app.camera.delegate.PhotoEditCallback
import app.camera.delegate.CaptureFlowState
import app.camera.delegate.CameraDelegate

import app.camera2.Preset

import app.util4.AppUtil

import app.util6.AppUtils

import app.ui.action.ColorJitterRecyclerListener

import app.photoedit2.AdjustMode

import w6.PropertyValue

import view.bitmap.ImageViewUtils

import app.platform.MultiTypeDispatcher

class CameraPresetDetailEditView(context: Context, attributes: AttributeSet?) :
    ConstraintLayout(context, attributes) {

    val adjustControlPanel: PresetEditAdjustControlPanelView by AppUtils.bindView<PresetEditAdjustControlPanelView>(
        R.id.adjustControlPanel, this
    )

    val cancelButton: ImageView by AppUtils.bindView<ImageView>(
        R.id.presetEditCancelButton, this
    )

    val doneButton: ImageView by AppUtils.bindView<ImageView>(
        R.id.presetEditDoneButton, this
    )

    val revertButton: ImageView by AppUtils.bindView<ImageView>(
        R.id.presetEditRevertButton, this
    )

    var modified = false
    var preset: Preset? = null
    /**
     * Set only by setData, from preset.duplicate(); callers read it through getOriginalPreset.
     */
    private var originalPreset: Preset? = null
    fun getOriginalPreset(): Preset? = originalPreset
    var showingAdvancedAdjustPanel: AdjustMode? = null

    /** Sets showingAdvancedAdjustPanel, in the call form the advanced-page builder uses. */
    @JvmName("showAdvancedAdjustPanel")
    fun setShowingAdvancedAdjustPanel(mode: AdjustMode?) {
        showingAdvancedAdjustPanel = mode
    }
    var listener: CaptureFlowState? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.camera_preset_detail_edit_view, this)
        setOnClickListener(ClickHandler(9))
        adjustControlPanel.setListener(ColorJitterRecyclerListener(29, this))
        adjustControlPanel.adjustEditView.setListener(CameraDelegate(1, this))
        adjustControlPanel.effectEditView.setListener(MultiTypeDispatcher(23, this))
        cancelButton.setOnClickListener(
            PresetDetailClickListener(
                this,
                0
            )
        )
        doneButton.setOnClickListener(
            PresetDetailClickListener(
                this,
                1
            )
        )
        revertButton.setOnClickListener(
            PresetDetailClickListener(
                this,
                2
            )
        )
    }

    val backgroundColor = -15198184

    companion object {
        @JvmStatic
        fun animateShow(layout: ConstraintLayout, onEnd: () -> Any?) {
            // 1、2 为锁定方向，其余取物理旋转；横屏时从右侧滑入，否则从底部滑入
            val orientationLock = AppUtil.userOrientationLock
            // Example: lock 2 gives 1 and the horizontal slide. Lock 1 gives 0 and the vertical
            // slide, which starts at PhotoEditActivity.splitToneOffsetY. Both fade alpha from 0 to
            // 1 over 200 ms.
            val orientation = when (orientationLock) {
                1 -> 0
                2 -> 1
                else -> AppUtil.physicalRotation
            }
            val values = if (orientation == 1 || orientation == 3) {
                arrayOf(PropertyValue("translationX", 1000f, 0f), PropertyValue("alpha", 0f, 1f))
            } else {
                arrayOf(
                    PropertyValue("translationY", PhotoEditActivity.splitToneOffsetY, 0f),
                    PropertyValue("alpha", 0f, 1f)
                )
            }

            // onEnd is invoked from the trailing lambda passed to animateAll, and its return value
            // is discarded.
            ImageViewUtils.animateAll(layout, values, 200L) { onEnd() }
        }
    }

    /**
     * Notifies the listener of each attached advanced page. Null pages or listeners are skipped,
     * and the page fields are not cleared.
     */
    fun dismissPanels() {
        splitTonePage?.listener?.onDismiss()
        hslPage?.listener?.onDismiss()
        curvePage?.listener?.onDismiss()
    }

    var splitTonePage: SplitTonePageView? = null
    var hslPage: HSLAdjustView? = null
    var curvePage: CurveAdjustView? = null


    fun updateRevertButton() {
        // Hidden only when nothing is marked modified and there is either no preset or no
        // difference from its base (no base adjust info, or a base equal to adjustInfo). For
        // example, modified false with adjustInfo equal to the base hides it, while modified true
        // always shows it.
        val shouldHide = !modified && (preset?.let { current ->
            val baseAdjust = current.baseAdjustInfo()
            baseAdjust == null || baseAdjust == current.adjustInfo
        } ?: true)
        // INVISIBLE keeps the button's space, so neighbouring views do not shift when it toggles.
        revertButton.visibility = if (shouldHide) View.INVISIBLE else View.VISIBLE
    }


    fun bindPreset() {
        // Without a preset nothing is pushed to the sub-views, but the revert button is still
        // refreshed.
        preset?.let {
            adjustControlPanel.adjustEditView.setAdjustData(
                it.adjustInfo,
                "CameraPresetDetailEditView.setData",
                false
            )
            adjustControlPanel.effectEditView.setData(it.adjustInfo.effects)
            // Advanced pages that are not attached are skipped; each attached page gets its own
            // part of adjustInfo.
            splitTonePage?.setData(it.adjustInfo.splitTone)
            curvePage?.setData(it.adjustInfo.curve)
            hslPage?.setData(it.adjustInfo.hsl)
        }
        updateRevertButton()
    }

    fun setData(preset: Preset) {
        this.preset = preset
        // Taken before bindPreset. setData leaves modified as it was, so a true value from earlier
        // still shows the revert button.
        originalPreset = preset.duplicate()
        bindPreset()
    }

}
