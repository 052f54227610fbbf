/*
 * Shows the photo editor's adjust panel: a list of adjust sliders, three tool buttons (split tone,
 * HSL+, curve) and three group icons (light, color, other). The constructor inflates the layout
 * and wires every button and icon to one AdjustTabClickListener, told apart by an index from 0 to
 * 5. refreshAdjustList stores the AdjustInfo and picks which items the list shows from the mask
 * state. updateAdjustGroupIcons later reads that stored AdjustInfo to find where the color and
 * other groups begin, so it relies on refreshAdjustList having run, which the constructor ensures.
 */
package com.valmevik.camera.edit.view.adjust

import app.frame.AdjustInfo
import app.frame.MaskConfig
import app.photoedit2.AdjustModeListener
import app.photoedit2.AdjustTabClickListener
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.w_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.AdjustSeekBarRecyclerView
import com.valmevik.camera.edit.view.TopIconBottomTextView
import app.camera.delegate.CameraDelegate
import kotlin.math.max
import app.camera.ui.TaskRunnable
import binding.bindView
import app.viewutil.ViewUtils

class PhotoEditAdjustSubControlPanelView : FrameLayout {
    /**
     * Holds the delayed task of the last slider change, so the next change can find and replace
     * it; pendingTask reads and writes this same field.
     */
    var panelInfo: TaskRunnable? = null
    var listener: AdjustModeListener? = null
    /** The listener under TaskRunnable's (kind 17) name. */
    val adjustListener: AdjustModeListener? get() = listener
    var adjustInfo: AdjustInfo? = null
    val logTag: String = "PhotoEditAdjustSubControlPanelView"

    /** The log tag under the name the effect listener reads. */
    val TAG: String get() = logTag

    /** The delayed task of the last slider change (panelInfo), under the name the effect listener uses. */
    var pendingTask: TaskRunnable?
        get() = panelInfo
        set(value) {
            panelInfo = value
        }
    private val handler = Handler(Looper.getMainLooper())
    val adjustBarListView: AdjustSeekBarRecyclerView by bindView(R.id.adjustBarListView, this)
    private val adjustGroupIconLight: ImageView by bindView(R.id.adjust_group_icon_light, this)
    private val adjustGroupIconColor: ImageView by bindView(R.id.adjust_group_icon_color, this)
    private val adjustGroupIconOther: ImageView by bindView(R.id.adjust_group_icon_other, this)

    private val splitToneButton: TopIconBottomTextView by bindView(R.id.splitToneButton, this)

    private val hslButton: TopIconBottomTextView by bindView(R.id.hslButton, this)

    private val curveButton: TopIconBottomTextView by bindView(R.id.curveButton, this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout is inflated before any bound view is touched, so the views looked up by id
        // below exist.
        inflate(context, R.layout.photo_edit_adjust_sub_control_panel_view, this)
        splitToneButton.setIconAndText(
            R.drawable.icon_splittone,
            ViewUtils.getString(R.string.split_tone)
        )
        // The tool buttons take indexes 0 to 2 and the group icons take 3 to 5; the shared
        // listener class acts on that index.
        splitToneButton.setOnClickListener(AdjustTabClickListener(this, 0))
        hslButton.setIconAndText(
            R.drawable.icon_hsl, "HSL+"
        )
        hslButton.setOnClickListener(AdjustTabClickListener(this, 1))
        curveButton.setIconAndText(
            R.drawable.icon_curve, ViewUtils.getString(R.string.curve)
        )
        curveButton.setOnClickListener(AdjustTabClickListener(this, 2))
        adjustBarListView.name = "adjustList"
        adjustBarListView.addOnScrollListener(w_2(4, this))
        adjustBarListView.listener = CameraDelegate(27, this)
        // Fills the list from an empty AdjustInfo with mask mode off, which also sets adjustInfo
        // so the group icons have params to read before real data arrives.
        refreshAdjustList(AdjustInfo(), "initView", false)
        adjustGroupIconLight.setOnClickListener(AdjustTabClickListener(this, 3))
        adjustGroupIconColor.setOnClickListener(AdjustTabClickListener(this, 4))
        adjustGroupIconOther.setOnClickListener(AdjustTabClickListener(this, 5))
    }

    // Highlights the group (light, color or other) that holds most of the given item positions.
    fun updateAdjustGroupIcons(positions: Sequence<Int>) {
        // An empty sequence leaves all three icons as they are. The sequence is counted several
        // times, so it must be one that can be iterated more than once.
        if (positions.count() != 0) {
            val params = adjustInfo?.params
            // indexOfFirst gives -1 when the key is missing; the fallback of 0 applies only when
            // adjustInfo is null.
            val saturateIndex = params?.indexOfFirst { it.key == "saturate" } ?: 0
            val vignetteIndex = params?.indexOfFirst { it.key == "vignette" } ?: 0
            // Positions before "saturate" count as light, positions from "saturate" up to but not
            // including "vignette" count as color, and the rest count as other.
            val validLightCount = positions.count { it < saturateIndex }
            val validColorCount = positions.count { it < vignetteIndex && it >= saturateIndex }
            // With saturate at 5, vignette at 12 and positions 1, 3, 6, 7, 13, the counts are
            // light 2, color 2 and other 1, so the max is 2.
            val max = max(validLightCount, max(validColorCount, positions.count() - validLightCount - validColorCount))
            // Ties go to light first and then color, so the example above highlights light.
            if (max == validLightCount) {
                adjustGroupIconLight.setImageResource(R.drawable.adjust_group_light)
                adjustGroupIconColor.setImageResource(R.drawable.adjust_group_color_inactive)
                adjustGroupIconOther.setImageResource(R.drawable.adjust_group_other_inactive)
            } else if (max == validColorCount) {
                adjustGroupIconLight.setImageResource(R.drawable.adjust_group_light_inactive)
                adjustGroupIconColor.setImageResource(R.drawable.adjust_group_color)
                adjustGroupIconOther.setImageResource(R.drawable.adjust_group_other_inactive)
            } else {
                adjustGroupIconLight.setImageResource(R.drawable.adjust_group_light_inactive)
                adjustGroupIconColor.setImageResource(R.drawable.adjust_group_color_inactive)
                adjustGroupIconOther.setImageResource(R.drawable.adjust_group_other)
            }
        }
    }

    /** refreshAdjustList under the preset detail editor's name. */
    fun setAdjustData(adjustInfo: AdjustInfo, from: String, maskMode: Boolean) = refreshAdjustList(adjustInfo, from, maskMode)

    /** refreshAdjustList under the editor's name (a parsed photo's adjust info). */
    fun bindData(adjustInfo: AdjustInfo, from: String, maskMode: Boolean) = refreshAdjustList(adjustInfo, from, maskMode)

    fun refreshAdjustList(adjustInfo: AdjustInfo, from: String, maskMode: Boolean) {
        this.adjustInfo = adjustInfo
        val maskBitmaps = adjustInfo.mask
        // Once the photo has a mask, the list shows the mask's own items and setData gets true;
        // mask mode chooses the inverted set over the normal one.
        if (maskBitmaps.hasResultBitmap()) {
            if (maskMode) {
                adjustBarListView.setData(
                    true,
                    "refreshAdjustList-$from use maskInvertAdjustInfo",
                    adjustInfo.adjustInfoInverted.items
                )
            } else {
                adjustBarListView.setData(
                    true,
                    "refreshAdjustList-$from use maskAdjustInfo",
                    adjustInfo.adjustInfo.items
                )
            }
        } else {
            // With no mask, the list shows the plain params and setData gets false.
            this.adjustBarListView.setData(
                false,
                "refreshAdjustList-$from",
                adjustInfo.params
            )
        }
    }
}

/** The list shows the mask's own items once a mask is set on the photo. */
private fun MaskConfig.hasResultBitmap(): Boolean = hasAnyMask()
