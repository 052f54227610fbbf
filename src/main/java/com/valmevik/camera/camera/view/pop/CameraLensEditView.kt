/*
 * Shows a pop-up for choosing between two aspect-ratio options placed around a central anchor
 * view. On construction it inflates its layout and gives each of the two options and the cancel
 * and done buttons an LensEditClickListener carrying this view and an index from 0 to 3.
 * applyLayout reads the orientation only when it is called, places the options beside the anchor
 * and sizes the buttons. setRadioType moves the selected background between the two options.
 */
package com.valmevik.camera.camera.view.pop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import camera.AspectRatioPreset

import com.valmevik.camera.R

import app.camera.delegate.LensEditClickListener
import app.camera.delegate.LensEditListener

import app.providers.ConstraintSetHelper

import app.util6.AppUtils

import app.util4.AppUtil

import app.viewutil.updateLayoutParams

class CameraLensEditView(context: Context, attributes: AttributeSet?) :
    ConstraintLayout(context, attributes) {

    private val title by AppUtils.bindView<TextView>(R.id.title, this)
    private val anchor by AppUtils.bindView<View>(R.id.anchor, this)
    private val radio133 by AppUtils.bindView<TextView>(R.id.radio133, this)
    private val radio155 by AppUtils.bindView<TextView>(R.id.radio155, this)
    private val cancelButton by AppUtils.bindView<ImageView>(R.id.cancelButton, this)
    private val doneButton by AppUtils.bindView<ImageView>(R.id.doneButton, this)

    var listener: LensEditListener? = null

    init {
        // Runs before setupListeners, which reaches the bound views, so their ids are already in
        // the hierarchy by then.
        inflate(context, R.layout.lens_edit_view, this)
        setupListeners()
    }

    private fun setupListeners() {
        radio133.setOnClickListener(LensEditClickListener(this, 0))
        radio155.setOnClickListener(LensEditClickListener(this, 1))
        cancelButton.setOnClickListener(LensEditClickListener(this, 2))
        doneButton.setOnClickListener(LensEditClickListener(this, 3))
    }

    fun applyLayout() {
        // Title and anchor both move down by the status-bar height, and because the options are
        // constrained to the anchor, they move down with it.
        title.updateLayoutParams<ConstraintLayout.LayoutParams>(true) {
            topMargin = AppUtil.getStatusBarHeight()
        }

        anchor.updateLayoutParams<ConstraintLayout.LayoutParams>(true) {
            topMargin = AppUtil.getStatusBarHeight()
        }

        // 计算布局参数（1、2 为锁定方向，其余取物理旋转）
        val orientationLock = AppUtil.userOrientationLock
        // Example: lock 2 gives orientation 1, which is landscape with 10dp spacing. Lock 1 gives
        // 0, which is portrait with 20dp. With no lock, a physical rotation of 3 is also
        // landscape.
        val orientation = when (orientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        val isLandscape = orientation == 1 || orientation == 3
        val spacing = AppUtil.dpToPxInt(if (isLandscape) 10 else 20)

        // 设置按钮约束
        val radio133View: View = radio133
        // Skipped when the view has no layout params yet. Params of another type fail the safe
        // cast and are set back unchanged.
        if (radio133View.layoutParams != null) {
            val params = radio133View.layoutParams as ViewGroup.LayoutParams
            (params as? ConstraintLayout.LayoutParams)?.let {
                // Comes before the branch because the two branches fill different constraint
                // fields (bottomToTop versus rightToLeft), and a field set by an earlier call in
                // the other orientation would otherwise stay set.
                ConstraintSetHelper.clearConstraints(it)
                // In landscape this option is stacked above the anchor with left edges aligned. In
                // portrait it sits to the anchor's left with tops aligned.
                if (isLandscape) {
                    it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.bottomToTop = anchor.id
                    it.bottomMargin = spacing
                    it.leftToLeft = R.id.anchor
                } else {
                    it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.rightToLeft = anchor.id
                    it.rightMargin = spacing
                    it.topToTop = R.id.anchor
                }
            }
            // Assigning the params back, rather than only mutating them, makes the view request a
            // new layout.
            radio133View.layoutParams = params
        }

        val radio155View: View = radio155
        if (radio155View.layoutParams != null) {
            val params = radio155View.layoutParams as ViewGroup.LayoutParams
            (params as? ConstraintLayout.LayoutParams)?.let {
                ConstraintSetHelper.clearConstraints(it)
                // Mirrors radio133: below the anchor in landscape and to its right in portrait, so
                // the two options sit on opposite sides of the anchor with the same spacing.
                if (isLandscape) {
                    it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.topToBottom = anchor.id
                    it.topMargin = spacing
                    it.leftToLeft = R.id.anchor
                } else {
                    it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    it.leftToRight = anchor.id
                    it.leftMargin = spacing
                    it.topToTop = R.id.anchor
                }
            }
            radio155View.layoutParams = params
        }

        val buttonSize = AppUtil.dpToPxInt(30)

        // 更新取消/完成按钮
        cancelButton.updateLayoutParams<ConstraintLayout.LayoutParams>(true) {
            width = buttonSize
            height = buttonSize
        }
        doneButton.updateLayoutParams<ConstraintLayout.LayoutParams>(true) {
            width = buttonSize
            height = buttonSize
        }
    }

    fun setRadioType(ratio: AspectRatioPreset) {
        // Only r133 highlights radio133; every other preset highlights radio155. Resource 0 clears
        // the other option's background, so exactly one option is marked.
        if (ratio == AspectRatioPreset.r133) {
            radio133.setBackgroundResource(R.drawable.lens_param_selected_bg)
            radio155.setBackgroundResource(0)
        } else {
            radio133.setBackgroundResource(0)
            radio155.setBackgroundResource(R.drawable.lens_param_selected_bg)
        }
    }

}
