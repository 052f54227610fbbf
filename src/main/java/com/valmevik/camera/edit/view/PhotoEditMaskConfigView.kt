/*
 * Builds the mask controls list from `config` and sends slider changes to the config, the list row
 * and the editing activity. reloadList rebuilds the rows and posts them to the adapter. Slider
 * keys pick the setting: 1000 is radial feather, 1001 is brush radius and 1002 is freestyle
 * hardness. The listener is cast to MaskViewListener to reach the activity, so it must implement
 * that interface.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.frame.MaskConfig
import editor.MaskViewListener
import app.photoedit.SignatureMaskCallbacks
import app.photoedit.ui.EditControlType
import app.photoedit.ui.EditOption
import app.photoedit.ui.MaskConfigAdapter
import app.photoedit.ui.MaskToggleChangeListener
import app.photoedit.ui.SeekBarListener
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.R

class PhotoEditMaskConfigView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    SeekBarListener {
    /**
     * reloadList reads this config; after replacing or toggling it, call reloadList again to show
     * the change.
     */
    var config: MaskConfig = MaskConfig()

    /**
     * One list instance is reused: it is cleared on each reload and then handed to the adapter.
     */
    private val defaultItemList = ArrayList<EditOption>()

    private val configItemList: RecyclerView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<RecyclerView?>(R.id.config_list)
    }

    /**
     * The adapter is created when init first reads adapter.value.
     */
    private val adapter: Lazy<MaskConfigAdapter> = lazy {
        MaskConfigAdapter(this)
    }

    var listener: SignatureMaskCallbacks? = null

    companion object {
        /** The config list, for the adapter posting a row update onto it. */
        @JvmStatic
        fun getConfigItemListFor(view: PhotoEditMaskConfigView): RecyclerView = view.configItemList
    }

    init {
        inflate(context, R.layout.photo_edit_mask_config_view, this)
        configItemList.layoutManager = LinearLayoutManager(context)
        // The layout manager and adapter are attached before reloadList, so the posted update has
        // a list to land in.
        configItemList.adapter = adapter.value
        reloadList()
    }

    /**
     * Every point counts as inside this panel.
     */
    override fun containsPoint(point: PointF): Boolean {
        return true;
    }

    /**
     * There are five switch rows, each with a toggle index from 0 to 4. Freestyle on adds
     * draw-mode, brush size and feather rows after its switch, and radial on adds one feather row.
     * So with both on there are 9 rows, and with both off there are 5.
     */
    fun reloadList() {
        defaultItemList.clear()
        defaultItemList.add(
            EditOption(
                controlType = EditControlType.SWITCH_VIEW,
                resId = R.drawable.icon_subject_mask,
                title = ViewUtils.getString2(R.string.subject_mask),
                isEnable = config.subjectMask.enabled,
                onToggleCallback = MaskToggleChangeListener(this, 0)
            )
        )

        defaultItemList.add(
            EditOption(
                controlType = EditControlType.SWITCH_VIEW,
                resId = R.drawable.icon_sky_mask,
                title = ViewUtils.getString2(R.string.sky_mask),
                isEnable = config.skyMask.enabled,
                onToggleCallback = MaskToggleChangeListener(this, 1)
            )
        )

        defaultItemList.add(
            EditOption(
                controlType = EditControlType.SWITCH_VIEW,
                resId = R.drawable.icon_freestyle_mask,
                title = ViewUtils.getString2(R.string.freestyle_mask),
                isEnable = config.freeStyleMask.isOn,
                onToggleCallback = MaskToggleChangeListener(this, 2)
            )
        )
        if (config.freeStyleMask.isOn) {
            defaultItemList.add(EditOption(EditControlType.DRAW_MODE))
            // Key 1001 routes this slider to the brush radius branch of onSeekProgress;
            // defaultValue seeds its position from the config.
            defaultItemList.add(
                EditOption(
                    ViewUtils.getString2(R.string.brush_size),
                    1001,
                ).apply {
                    defaultValue = config.freeStyleMask.radius
                }
            )
            defaultItemList.add(
                EditOption(
                    ViewUtils.getString2(R.string.feather),
                    1002,
                ).apply {
                    defaultValue = config.freeStyleMask.hardness
                }
            )
        }

        defaultItemList.add(
            EditOption(
                controlType = EditControlType.SWITCH_VIEW,
                resId = R.drawable.icon_linear_mask,
                title = ViewUtils.getString2(R.string.linear_mask),
                isEnable = config.linearMask.isOn,
                onToggleCallback = MaskToggleChangeListener(this, 3)
            )
        )

        defaultItemList.add(
            EditOption(
                controlType = EditControlType.SWITCH_VIEW,
                resId = R.drawable.icon_radial_mask,
                title = ViewUtils.getString2(R.string.radial_mask),
                isEnable = config.radialMask.isOn,
                onToggleCallback = MaskToggleChangeListener(this, 4)
            )
        )

        // The radial feather slider uses key 1000.
        if (config.radialMask.isOn) {
            defaultItemList.add(
                EditOption(
                    ViewUtils.getString2(R.string.feather),
                    1000,
                ).apply {
                    defaultValue = config.radialMask.feather
                }
            )
        }

        c_2.b()
        c_2.a_4.C(3, "PhotoEditMaskConfigView - reloadList itemList count ${defaultItemList.size}")
        val configAdapter = adapter.value
        // Hand the new items to the adapter once the list is laid out
        configAdapter.hostView.configItemList.post { configAdapter.updateItems(defaultItemList) }
    }

    override fun resolveIndex(bar: VLSeekBar, state: Boolean): Int {
        return AppUtils.resolveIndex(bar, state)
    }

    /**
     * Starting to drag the brush size slider hides the draw stroke; the 1001 progress branch shows
     * it again.
     */
    override fun onSeekStart(seekBar: VLSeekBar) {
        when (seekBar.key) {
            1001 -> listener?.let {
                (it as MaskViewListener).activity.displayImageView2.setNeedShowDrawStroke(false)
            }
        }
    }

    /**
     * Each branch writes the new value into config, then into the row's EditOption (seekBar.tag
     * must be one), and posts the row change. It then pushes the value to the activity. Other keys
     * are ignored. For example, dragging feather to 0.4 sets config.radialMask.feather, the row's
     * defaultValue, the filter manager's radial feather and the display view's feather all to 0.4.
     */
    override fun onSeekProgress(seekBar: VLSeekBar, newProgress: Float) {
        when (seekBar.key) {
            1000 -> {
                config.radialMask.feather = newProgress
                val item = seekBar.tag as EditOption
                item.defaultValue = newProgress
                adapter.value.postItemChanged(seekBar.positionInAdapter, item)
                listener?.apply {
                    (this as MaskViewListener).activity.also {
                        // This keeps the filter manager's current adjust info in step with this
                        // panel's config copy.
                        it.filterManager.currentAdjustInfo.maskConfig.radialMask.feather = newProgress
                        it.displayImageView2.setRadialMaskFeather(newProgress)
                    }
                }
            }

            1001 -> {
                config.freeStyleMask.radius = newProgress
                val item = seekBar.tag as EditOption
                item.defaultValue = newProgress
                adapter.value.postItemChanged(seekBar.positionInAdapter, item)
                // The whole freeStyleMask is sent, so radius and hardness arrive together.
                listener?.apply {
                    (this as MaskViewListener).setFreeStyleData2(
                        config.freeStyleMask
                    )
                }
                listener?.let {
                    (it as MaskViewListener).activity.displayImageView2.setNeedShowDrawStroke(true)
                }
            }

            1002 -> {
                config.freeStyleMask.hardness = newProgress
                val item = seekBar.tag as EditOption
                item.defaultValue = newProgress
                adapter.value.postItemChanged(seekBar.positionInAdapter, item)
                listener?.apply {
                    (this as MaskViewListener).setFreeStyleData2(
                        config.freeStyleMask
                    )
                }
            }
        }
    }

    override fun formatLabel(seekbar: VLSeekBar, v: Float): String {
        return AppUtils.formatProgress(seekbar, v)
    }
}

// The list's rows under the names this panel builds them with. A switch row's tag holds its icon
// resource, its label the title, its highlighted flag the switch state and onChange the toggle
// callback; the row position stays 0.

private fun EditOption(
    controlType: EditControlType,
    resId: Int,
    title: String,
    isEnable: Boolean,
    onToggleCallback: Function1<*, *>,
): EditOption = EditOption(controlType, resId, title, isEnable, onToggleCallback, 0, 0x20)

/** A row with only its type (the draw-mode row): no tag, label, flag or position, the default onChange. */
private fun EditOption(controlType: EditControlType): EditOption =
    EditOption(controlType, null, "", false, null, 0, 0x3E)

/** The radial mask's switch (enabled2, printed as isOn). */
private var app.frame.RadialMask.isOn: Boolean
    get() = enabled2
    set(value) {
        enabled2 = value
    }

/** The panel the adapter lists for. */
private val MaskConfigAdapter.hostView: PhotoEditMaskConfigView
    get() = maskConfigView

/** The photo's mask settings under the name this panel reads them by. */
private val app.frame.AdjustInfo.maskConfig: app.frame.MaskConfig get() = mask
