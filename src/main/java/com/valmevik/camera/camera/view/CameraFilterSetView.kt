/*
 * Shows one filter parameter as a tappable cell made of an icon, a numeric label and a circular
 * progress ring. setData stores the FilterDetailItem and sets its icon. setListener must be called
 * before taps on the content layout reach FilterSetListener.onClick with this view. The companion
 * updateView reads the stored item's key, writes the label and the ring from the given LutFilter,
 * and chooses which children are visible from the view's selected state. Because data is lateinit,
 * setData has to run before updateView, or reading data.key throws.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brabemex.lib_base.view.CircleProgressView
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.camera.R

import cameraui.FilterSetListener

import app.camera.filter2.FilterDetailItem
import app.camera.filter2.FilterParameter

import binding.bindView as id

import app.math.roundToOneDecimal

import app.filter2.LutFilter

class CameraFilterSetView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    /**
     * Prefix for the message built at the end of updateView.
     */
    val TAG: String = "CameraFilterSetView"

    private val icon by id<BaseImageView>(R.id.iv_filter_set_view, this)
    private val numberTextView by id<TextView>(R.id.tv_filter_set_view, this)
    private val content by id<ConstraintLayout>(R.id.cl_filter_set_view, this)
    private val progressBar by id<CircleProgressView>(R.id.progressBar, this)

    /**
     * Readable from outside but written only through setListener, so it stays null and taps do
     * nothing until that call.
     */
    var listener: FilterSetListener? = null
        private set
    private lateinit var data: FilterDetailItem

    init {
        // The layout is inflated first so the content child exists when the click listener is
        // attached to it.
        inflate(context, R.layout.camera_filter_set_view, this)
        content.setOnClickListener {
            listener?.onClick(this)
        }
    }

    fun setData(data: FilterDetailItem) {
        this.data = data
        icon.setImageResource(data.icon)
    }

    fun setListener(listener: FilterSetListener) {
        this.listener = listener
    }

    companion object {
        /**
         * A null filter shows 0 on both the label and the ring for every handled key, while any
         * other key leaves the label and ring untouched.
         */
        fun updateView(view: CameraFilterSetView, filter: LutFilter?) {
            when (view.data.key) {
                FilterParameter.EV -> {
                    // Exposure is multiplied by 50 for the ring, so exposure 1.5 gives ring
                    // progress 75, while the label shows the rounded exposure itself.
                    val str = (filter?.exposure ?: 0).toFloat().roundToOneDecimal()
                    view.numberTextView.text = str.toString()
                    view.progressBar.setCurrent(((filter?.exposure ?: 0.0f) * 50).toInt())
                }
                FilterParameter.Strength -> {
                    // toInt drops any fraction, so a strength of 42.7 percent shows 42 on both the
                    // label and the ring.
                    view.numberTextView.text = (filter?.strengthPercent ?: 0).toInt().toString()
                    view.progressBar.setCurrent((filter?.strengthPercent ?: 0).toInt())
                }
                FilterParameter.Grain -> {
                    // Grain strength is multiplied by 100 before it reaches the label and the
                    // ring, so 0.35 gives ring progress 35.
                    view.numberTextView.text = if (filter != null) {
                        if (filter.grainStrength == filter.defaultGrainStrength) {
                            filter.defaultGrainStrength
                        } else {
                            filter.grainStrength
                        }.times(100).roundToOneDecimal()
                    } else {
                        0
                    }.toString()

                    view.progressBar.setCurrent(
                        if (filter != null) {
                            if (filter.grainStrength == filter.defaultGrainStrength) {
                                filter.defaultGrainStrength
                            } else {
                                filter.grainStrength
                            }.times(100).roundToOneDecimal()
                        } else {
                            0.0f
                        }.toInt()
                    )
                }
                FilterParameter.Vignette -> {
                    view.numberTextView.text = (filter?.vignettePercent ?: 0).toInt().toString()
                    view.progressBar.setCurrent((filter?.vignettePercent ?: 0).toInt())
                }
                else -> {}
            }
            // A selected FrameType cell shows only the icon, and any other selected cell swaps the
            // icon for the label and ring. An unselected cell keeps the icon and ring but drops
            // the label.
            if (view.isSelected) {
                if (view.data.key == FilterParameter.FrameType) {
                    view.numberTextView.visibility = View.INVISIBLE
                    view.progressBar.visibility = View.INVISIBLE
                    view.icon.visibility = View.VISIBLE
                } else {
                    view.numberTextView.visibility = View.VISIBLE
                    view.progressBar.visibility = View.VISIBLE
                    view.icon.visibility = View.GONE
                }
            } else {
                view.numberTextView.visibility = View.GONE
                view.progressBar.visibility = View.VISIBLE
                view.icon.visibility = View.VISIBLE
            }
            val message = "update key: ${view.data.key} " +
                    "isSel: ${view.isSelected} " +
                    "uiValue: ${filter?.strengthPercent} " +
                    "progressValue: ${view.progressBar.getCurrent()}"
            c_2.a_4.C(3, "${view.TAG} - $message")
        }
    }

}

/** The progress ring's value under the accessor names updateView calls. */
private fun CircleProgressView.setCurrent(value: Int) { current = value }

private fun CircleProgressView.getCurrent(): Int = current
