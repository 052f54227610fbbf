/*
 * Effect editing panel with five rows: grain, light leak, glitch tint, date stamp and texture.
 * Each row is a horizontal ImageItemRecyclerView of choices whose payloads are enum values, and
 * every row except the date has an intensity VLSeekBar. init inflates the layout, wires the
 * handler objects to the widgets, fills the lists and then calls refresh. refresh pushes
 * effectData into the widgets by matching each row's stored type against item payloads and setting
 * slider progress. setData replaces effectData and refreshes, so external changes show up only
 * through setData or refresh.
 */
package com.valmevik.camera.edit.view.preset

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.layout.ClickHandler
import app.frame.MosaicType as DateFontType
import app.frame.DatePosition
import app.frame.EditParams
import app.frame.MosaicParams
import app.frame.GrainType
import app.frame.LightLeakType
import app.frame.OverlayType
import app.frame.TintMode
import app.imagepicker.EffectEditTouchHandler
import app.photoedit.ui.EffectListener
import app.imagepicker.EffectTouchListener
import app.imagepicker.ImageItem
import app.imagepicker.ItemSelectListener
import app.imagepicker.IconStyle as MosaicType
import app.imagepicker.SideSelectClickListener
import app.bridge2.MultiDelegate
import app.ui.action.ColorJitterRecyclerListener
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.VLSeekBar

class EffectEditView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val TAG = "EffectEditView"

    /**
     * Each widget is looked up by id in the effect_edit_view layout, so these ids must stay in
     * step with that layout.
     */
    private val scrollView by AppUtils.viewFlowLatest<ScrollView>(R.id.scrollView, this)
    private val grainRV by AppUtils.viewFlowLatest<ImageItemRecyclerView>(R.id.grainRecyclerView, this)
    val grainSeekbar by AppUtils.viewFlowLatest<VLSeekBar>(R.id.grainSeekbar, this)
    private val lightEffectRV by AppUtils.viewFlowLatest<ImageItemRecyclerView>(R.id.lightRecyclerView, this)
    val lightEffectSeekbar by AppUtils.viewFlowLatest<VLSeekBar>(R.id.lightSeekbar, this)
    private val colorJitterRV by AppUtils.viewFlowLatest<ImageItemRecyclerView>(R.id.glitchRecyclerView, this)
    val glitchSeekbar by AppUtils.viewFlowLatest<VLSeekBar>(R.id.glitchSeekbar, this)
    private val dateRV by AppUtils.viewFlowLatest<ImageItemRecyclerView>(R.id.dateRecyclerView, this)
    private val datePositionLeft by AppUtils.viewFlowLatest<ImageView>(R.id.datePositionLeft, this)
    private val datePositionRight by AppUtils.viewFlowLatest<ImageView>(R.id.datePositionRight, this)
    private val textureRV by AppUtils.viewFlowLatest<ImageItemRecyclerView>(R.id.textureRecyclerView, this)
    val textureSeekbar by AppUtils.viewFlowLatest<VLSeekBar>(R.id.textureSeekbar, this)

    var listener: EffectListener? = null

    /**
     * Starts as a default EditParams and is replaced wholesale by setData.
     */
    var effectData = EditParams()
    /**
     * The seekbar the touch handlers treat as currently selected; null until they set it.
     */
    var currentSelectedKey: VLSeekBar? = null

    /** The seekbar being dragged (currentSelectedKey), under the name the touch handlers use. */
    var refresh: VLSeekBar?
        get() = currentSelectedKey
        set(value) {
            currentSelectedKey = value
        }
    /**
     * Last touch position, kept for the touch handlers; init resets it after the first refresh.
     */
    var lastTouchPoint: PointF = PointF()

    init {
        setOnClickListener(ClickHandler(1))

        // Adds the layout's children to this view; every lookup and listener wiring below depends
        // on them being present.
        inflate(context, R.layout.effect_edit_view, this)

        // One handler instance is shared by all four seekbars, while the light-leak list gets its
        // own instance.
        val touchDelegate = EffectEditTouchHandler(this)
        scrollView.setOnTouchListener(EffectTouchListener(this, 0))

        grainSeekbar.listener = touchDelegate
        grainSeekbar.needDrawValueText = true
        grainRV.listener = ItemSelectListener(this, 0)
        // The third ImageItem argument is the payload that refresh matches with selectByData, so
        // each enum value must appear at most once per row.
        grainRV.setItems(
            arrayListOf(
                ImageItem(R.drawable.icon_frame0, ViewUtils.getString(R.string.none), GrainType.none),
                ImageItem(R.drawable.grain_thumb_tiny, ViewUtils.getString(R.string.small), GrainType.small),
                ImageItem(R.drawable.grain_thumb_medium, ViewUtils.getString(R.string.medium), GrainType.medium),
                ImageItem(R.drawable.grain_thumb_big, ViewUtils.getString(R.string.big), GrainType.big)
            ),
            MosaicType.Square
        )

        lightEffectSeekbar.listener = touchDelegate
        lightEffectSeekbar.needDrawValueText = true
        lightEffectRV.listener = EffectEditTouchHandler(this)
        lightEffectRV.setItems(
            arrayListOf(
                ImageItem(R.drawable.icon_frame0, ViewUtils.getString(R.string.none), LightLeakType.None),
                ImageItem(R.drawable.light_redleak, ViewUtils.getString(R.string.light_redleak), LightLeakType.Redleak),
                ImageItem(R.drawable.light_neon, ViewUtils.getString(R.string.light_neon), LightLeakType.Neon),
                ImageItem(R.drawable.light_rainbow, ViewUtils.getString(R.string.light_rainbow), LightLeakType.Rainbow),
                ImageItem(R.drawable.light_rose, ViewUtils.getString(R.string.light_rose), LightLeakType.Rose)
            ),
            MosaicType.Square
        )

        glitchSeekbar.listener = touchDelegate
        glitchSeekbar.needDrawValueText = true
        colorJitterRV.listener = ColorJitterRecyclerListener(13, this)
        // Glitch items carry no label, only an icon and a TintMode payload.
        colorJitterRV.setItems(
            arrayListOf(
                ImageItem(R.drawable.icon_frame0, TintMode.none),
                ImageItem(R.drawable.glitch_redblue, TintMode.redBlue),
                ImageItem(R.drawable.glitch_purplegreen, TintMode.purpleGreen),
                ImageItem(R.drawable.glitch_cyanpurple, TintMode.cyanPurple),
                ImageItem(R.drawable.glitch_blueyellow, TintMode.blueYellow)
            ),
            MosaicType.Square
        )

        dateRV.listener = MultiDelegate(12, this)
        dateRV.setItems(
            arrayListOf(
                ImageItem(R.drawable.icon_frame0, ViewUtils.getString(R.string.none), DateFontType.none),
                ImageItem(R.drawable.font_digital, ViewUtils.getString(R.string.digital), DateFontType.digital),
                ImageItem(R.drawable.font_pixel, ViewUtils.getString(R.string.pixel), DateFontType.pixel)
            ),
            MosaicType.Square
        )
        // Index 0 is the left side and 1 the right; refresh updates both icons afterward.
        datePositionLeft.setOnClickListener(SideSelectClickListener(this, 0))
        datePositionRight.setOnClickListener(SideSelectClickListener(this, 1))

        textureSeekbar.listener = touchDelegate
        textureSeekbar.needDrawValueText = true
        textureRV.listener = ItemSelectListener(this, 1)
        textureRV.setItems(
            arrayListOf(
                ImageItem(R.drawable.icon_frame0, ViewUtils.getString(R.string.none), OverlayType.none),
                ImageItem(R.drawable.texture_scratch, ViewUtils.getString(R.string.scratch), OverlayType.scratch),
                ImageItem(R.drawable.texture_folder, ViewUtils.getString(R.string.folder), OverlayType.folder)
            ),
            MosaicType.Square
        )

        // Syncs every row to the default effectData so the panel never opens with nothing
        // selected.
        refresh()
        lastTouchPoint = PointF()
    }

    fun refresh() {
        // Rows read differently named states: grain uses cropState, light uses transformState,
        // glitch uses colorState, texture uses strokeState and date uses mosaicState.
        grainRV.selectByData(effectData.cropState.type)
        grainSeekbar.setProgress(effectData.cropState.intensity)

        lightEffectRV.selectByData(effectData.transformState.type)
        lightEffectSeekbar.setProgress(effectData.transformState.intensity)

        colorJitterRV.selectByData(effectData.colorState.type)
        glitchSeekbar.setProgress(effectData.colorState.intensity)

        textureRV.selectByData(effectData.strokeState.type)
        textureSeekbar.setProgress(effectData.strokeState.intensity)

        // The date row has no intensity slider; its second control is the side choice below.
        dateRV.selectByData(effectData.mosaicState.type)

        // Any position other than left highlights the right icon.
        if (effectData.mosaicState.position == DatePosition.left) {
            datePositionLeft.setImageResource(R.drawable.icon_date_position_left_active)
            datePositionRight.setImageResource(R.drawable.icon_date_position_right)
        } else {
            datePositionLeft.setImageResource(R.drawable.icon_date_position_left)
            datePositionRight.setImageResource(R.drawable.icon_date_position_right_active)
        }
    }

    /**
     * Stores the given object itself, so later changes to it appear only after another refresh.
     */
    fun setData(data: EditParams) {
        effectData = data
        refresh()
    }
}

/** The date stamp's font and side under the names this editor reads. */
private val MosaicParams.type: DateFontType get() = mosaicType
private val MosaicParams.position: DatePosition get() = alignment
