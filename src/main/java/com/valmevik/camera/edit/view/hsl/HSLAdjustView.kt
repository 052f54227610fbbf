/*
 * Builds the HSL editing panel: eight colour rings choose which colour channels of an HslData are
 * edited, and three seek bars write hue, saturation and luminance into those channels. A selection
 * is a map from PaintColor to weight. Tapping a ring (selectSingleColor) selects one colour at
 * weight 1, while setSelectedColor spreads a colour given as an Int over the two nearest rings.
 * Bar movement comes in through the companion's applySeekValue, which edits hslData, redraws and
 * reports to the listener. refreshDisplay rebuilds ring states, bar gradients and positions,
 * labels and button visibility from selectedColors, hslData and the flags, so the mutators call it
 * after changing state.
 */
package com.valmevik.camera.edit.view.hsl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.layout.BiConsumerAdapter
import app.camera.layout.ClickHandler
import app.camera.layout.ConstraintLayoutBlock
import app.camera.layout.HslClickListener
import app.camera.layout.HslEditListener
import app.camera.layout.HslSeekBarUpdater
import app.camera.ui.CameraLifecycle
import app.editor.EditorUtils
import app.frame.HslData
import app.frame.PaintColor
import app.math.MathUtils as MediaUtils
import app.photoedit.LayoutConfigurator
import app.photoedit.ui.DimensionConstants
import app.platform.MultiTypeDispatcher
import app.util4.DisplayHelper
import app.util4.LogUtils
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.edit.view.setListener
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class HSLAdjustView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), CameraLifecycle {

    /**
     * Runs the button set-up helpers and applies layout parameter blocks to the indicator and the
     * four containers. init calls it once the layout is inflated, and release runs it again.
     */
    override fun prepare() {
        val iconSize = DimensionConstants.ICON_SIZE

        EditorUtils.setupCloseButton(closeButton)
        EditorUtils.setupOkButton(okButton)
        EditorUtils.setupResetButton(resetButton, buttonsVisible)

        ViewUtils.updateLayoutParams(colorIndicator, true, LayoutConfigurator(17))

        ViewUtils.updateLayoutParams(colorPointContainer, true, ConstraintLayoutBlock(0))
        ViewUtils.updateLayoutParams(hueAdjustContainer, true, ConstraintLayoutBlock(1))
        ViewUtils.updateLayoutParams(satAdjustContainer, true, ConstraintLayoutBlock(2))
        ViewUtils.updateLayoutParams(lumAdjustContainer, true, ConstraintLayoutBlock(3))
    }

    private val TAG = "HSLAdjustView"

    private val colorPointContainer: View by AppUtils.bindView(R.id.colorPointContainer, this)
    private val crvRed: HSLColorRingView by AppUtils.bindView(R.id.crvRed, this)
    private val crvOrange: HSLColorRingView by AppUtils.bindView(R.id.crvOrange, this)
    private val crvYellow: HSLColorRingView by AppUtils.bindView(R.id.crvYellow, this)
    private val crvGreen: HSLColorRingView by AppUtils.bindView(R.id.crvGreen, this)
    private val crvCyan: HSLColorRingView by AppUtils.bindView(R.id.crvCyan, this)
    private val crvBlue: HSLColorRingView by AppUtils.bindView(R.id.crvBlue, this)
    private val crvPurple: HSLColorRingView by AppUtils.bindView(R.id.crvPurple, this)
    private val crvPink: HSLColorRingView by AppUtils.bindView(R.id.crvPink, this)

    private val hueAdjustContainer: View by AppUtils.bindView(R.id.hueAdjustContainer, this)
    private val satAdjustContainer: View by AppUtils.bindView(R.id.satAdjustContainer, this)
    private val lumAdjustContainer: View by AppUtils.bindView(R.id.lumAdjustContainer, this)
    private val hueSeekbar: VLSeekBar by AppUtils.bindView(R.id.hueSeekBar, this)
    private val satSeekbar: VLSeekBar by AppUtils.bindView(R.id.satSeekBar, this)
    private val lumSeekbar: VLSeekBar by AppUtils.bindView(R.id.lumSeekBar, this)
    private val hueValueText: TextView by AppUtils.bindView(R.id.hueValue, this)
    private val satValueText: TextView by AppUtils.bindView(R.id.satValue, this)
    private val lumValueText: TextView by AppUtils.bindView(R.id.lumValue, this)
    private val colorIndicator: View by AppUtils.bindView(R.id.colorIndicatorRoundRect, this)
    private val resetButton: View by AppUtils.bindView(R.id.resetButton, this)
    private val closeButton: View by AppUtils.bindView(R.id.closeButton, this)
    private val okButton: View by AppUtils.bindView(R.id.okButton, this)

    /**
     * Current selection with each colour's weight. One entry at 1.0 means single-colour editing.
     * More entries come from setSelectedColor, with weights that normally sum to 1, e.g. 0.72 and
     * 0.28. The map is empty before any ring or colour is chosen, and then bar moves change no
     * channel.
     */
    private var selectedColors: HashMap<PaintColor, Float> = hashMapOf()
    /**
     * The live edits: applySeekValue writes into it and hands it to listener.onApply, and
     * refreshDisplay reads it for the ring flags and bar positions.
     */
    val hslData = HslData()
    /**
     * Base values for applyDeltaToColor, which adds its offset to these rather than to hslData.
     * Repeated calls during one drag therefore replace the previous result instead of piling up.
     */
    val originalData = HslData()

    // Assigned at the end of init; still unset while init refreshes the panel
    private val initialData: HslData
    /**
     * Read-only access to initialData, which setData fills with the same values it copies into
     * hslData.
     */
    val savedData: HslData get() = initialData
    /**
     * Neutral end colour of the saturation and luminance bar gradients.
     */
    private val grayColor: Int

    /**
     * Shows the close and OK buttons, or sets them to GONE, on the next refreshDisplay. It is also
     * handed to the reset-button set-up in prepare.
     */
    var buttonsVisible: Boolean

    /**
     * When true, refreshDisplay labels the weighted rings with their weight as a percentage
     * instead of the dragged bar's value. setSelectedColor sets it and selectSingleColor clears
     * it.
     */
    var showPercent = false
    /**
     * Set by applySeekValue; only the adjusting setter clears it. While it is true in multi-colour
     * mode, the weighted rings show the active bar's channel value.
     */
    private var isDragging = false
    /**
     * The bar last moved through applySeekValue; refreshDisplay uses it to pick which channel
     * value to print on the rings.
     */
    private var activeSeekbar: VLSeekBar? = null

    /**
     * ARGB colour given to setSelectedColor, 0 until then. refreshDisplay derives the multi-colour
     * bar gradients and the indicator fill from it.
     */
    private var selectedColor: Int = 0

    /**
     * All eight rings in the order red, orange, yellow, green, cyan, blue, purple, pink. It is
     * assigned in init before the first refreshDisplay, which iterates it.
     */
    private lateinit var crvArray: ArrayList<HSLColorRingView>

    companion object {

        // Offsets one colour's channel from originalData by deltaSign × clampedValue and stores
        // the result in hslData, choosing the channel by which bar is passed. Example: original
        // saturation 0.5, deltaSign 1 and clampedValue 0.2 give 0.7 before clamp01. A hue change
        // also moves the red, green and blue offsets by the same amount. A bar that is none of the
        // three changes nothing.
        fun applyDeltaToColor(
            target: HSLAdjustView,
            seekBar: VLSeekBar,
            deltaSign: Float,
            color: PaintColor,
            clampedValue: Float
        ) {
            val ch = target.hslData.getChannel(color)
            val origCh = target.originalData.getChannel(color)

            // Bars are told apart by identity because all three share one listener.
            if (seekBar === target.hueSeekbar) {
                val origHue = origCh.hue.value
                val newHue = MediaUtils.clamp01(origHue + deltaSign * clampedValue)
                ch.hue.value = newHue
                ch.redOffset.value = MediaUtils.clamp01(origCh.redOffset.value + deltaSign * clampedValue)
                ch.greenOffset.value = MediaUtils.clamp01(origCh.greenOffset.value + deltaSign * clampedValue)
                ch.blueOffset.value = MediaUtils.clamp01(origCh.blueOffset.value + deltaSign * clampedValue)
            } else if (seekBar === target.satSeekbar) {
                val origSat = origCh.saturation.value
                val newSat = MediaUtils.clamp01(origSat + deltaSign * clampedValue)
                ch.saturation.value = newSat
            } else if (seekBar === target.lumSeekbar) {
                val origLum = origCh.luminance.value
                val newLum = MediaUtils.clamp01(origLum + deltaSign * clampedValue)
                ch.luminance.value = newLum
            }
        }

        // Entry point for a bar move: marks a drag as running, records the bar and edits the
        // selected channels. It then redraws and only afterwards reports hslData to the listener.
        internal fun applySeekValue(target: HSLAdjustView, seekBar: VLSeekBar, value: Float) {
            target.isDragging = true
            target.activeSeekbar = seekBar
            // With exactly one colour, the bar's 0..1 position is stored as-is. With none
            // selected, the else branch runs over an empty map, so nothing changes but the panel
            // still redraws and reports.
            if (target.selectedColors.size == 1) {
                // Single color: update that color's channel and propagate hue offsets
                val color = target.selectedColors.keys.first()
                val ch = target.hslData.getChannel(color)
                if (seekBar === target.hueSeekbar) {
                    // Hue writes the same position into the hue and into the three offset values.
                    ch.hue.value = value
                    // The hue bar also drives the R/G/B offsets
                    ch.redOffset.value = value
                    ch.greenOffset.value = value
                    ch.blueOffset.value = value
                } else if (seekBar === target.satSeekbar) {
                    ch.saturation.value = value
                } else if (seekBar === target.lumSeekbar) {
                    ch.luminance.value = value
                }
            } else {
                // Multiple colors: apply the offset from the centered progress, weighted per color
                val delta = value - 0.5f

                // With several colours, the position becomes a signed offset from the centre: 0.7
                // gives +0.2, 0.3 gives −0.2, and 0.5 gives no change. Each weighted colour is
                // handed to HslSeekBarUpdater together with that offset.
                target.selectedColors.forEach(BiConsumerAdapter(HslSeekBarUpdater(target, seekBar, delta)))
            }

            target.refreshDisplay()
            target.listener?.onApply(target.hslData)
        }

        // Fixed ARGB per colour, used as the coloured end of the single-colour saturation and
        // luminance gradients. Each value equals the middle stop of that colour's hue gradient in
        // refreshDisplay. The when has no else branch, so any new PaintColor constant must be
        // mapped here for it to stay exhaustive.
        internal fun getRangeColor(paintColor: PaintColor): Int {
            return when (paintColor) {
                PaintColor.Red -> 0xFF82140F.toInt()
                PaintColor.Orange -> 0xFF82480F.toInt()
                PaintColor.Yellow -> 0xFF7B780F.toInt()
                PaintColor.Green -> 0xFF368215.toInt()
                PaintColor.Cyan -> 0xFF108059.toInt()
                PaintColor.Blue -> 0xFF151E80.toInt()
                PaintColor.Purple -> 0xFF560C7B.toInt()
                PaintColor.Pink -> 0xFF82103E.toInt()
            }
        }
    }

    /**
     * Receives onApply after each bar move and onReset2 when a ring is chosen. When it is null,
     * neither call is made.
     */
    var listener: HslEditListener? = null

    /** Whether a bar is being dragged (isDragging), as the bars' listener sets it. */
    var adjusting: Boolean
        get() = isDragging
        set(value) {
            isDragging = value
        }

    /** refreshDisplay under the name the bars' listener calls. */
    fun refresh() = refreshDisplay()

    /**
     * Order matters here: the layout is inflated before any bound view is touched, crvArray is
     * filled before refreshDisplay loops over it, and the bars are centred and the selection
     * emptied before the first refresh.
     */
    init {

        setOnClickListener(ClickHandler(0))

        // Inflates the panel layout into this view itself, so the ids bound above resolve inside
        // it.
        LayoutInflater.from(context).inflate(R.layout.hsl_adjust_view, this)
        setBackgroundColor(SplitTonePageView.getBackgroundColor())

        // Setup color point rings with actual colors
        crvRed.setInitData(PaintColor.Red.uiDisplayColor())
        crvOrange.setInitData(PaintColor.Orange.uiDisplayColor())
        crvYellow.setInitData(PaintColor.Yellow.uiDisplayColor())
        crvGreen.setInitData(PaintColor.Green.uiDisplayColor())
        crvCyan.setInitData(PaintColor.Cyan.uiDisplayColor())
        crvBlue.setInitData(PaintColor.Blue.uiDisplayColor())
        crvPurple.setInitData(PaintColor.Purple.uiDisplayColor())
        crvPink.setInitData(PaintColor.Pink.uiDisplayColor())

        crvArray = AppUtils.newArrayList(crvRed, crvOrange, crvYellow, crvGreen, crvCyan, crvBlue, crvPurple, crvPink)

        // Ring click handlers
        crvRed.setOnClickListener(HslClickListener(this, 4))
        crvOrange.setOnClickListener(HslClickListener(this, 5))
        crvYellow.setOnClickListener(HslClickListener(this, 6))
        crvGreen.setOnClickListener(HslClickListener(this, 7))
        crvCyan.setOnClickListener(HslClickListener(this, 8))
        crvBlue.setOnClickListener(HslClickListener(this, 9))
        crvPurple.setOnClickListener(HslClickListener(this, 10))
        // The ring and button listeners take indexes 0 to 10, each used once: pink has 0, and the
        // close, OK and reset buttons have 1, 2 and 3.
        crvPink.setOnClickListener(HslClickListener(this, 0))

        // Setup seek bars
        val barListener = MultiTypeDispatcher(2, this)
        // One listener instance serves all three bars; each bar's colours are reset before the
        // listener is attached.
        VLSeekBar.resetColors(hueSeekbar)
        hueSeekbar.setListener(barListener)
        VLSeekBar.resetColors(satSeekbar)
        satSeekbar.setListener(barListener)
        VLSeekBar.resetColors(lumSeekbar)
        lumSeekbar.setListener(barListener)

        // Centres all three bars at 0.5, the unchanged position, before the first refresh.
        resetSeekbars()

        // Action buttons
        closeButton.setOnClickListener(HslClickListener(this, 1))

        okButton.setOnClickListener(HslClickListener(this, 2))

        resetButton.setOnClickListener(HslClickListener(this, 3))

        // Starts with nothing selected, so the first refresh takes the multi-colour paths with an
        // empty map. No ring is highlighted, and the gradients come from selectedColor.
        selectedColors.clear()
        refreshDisplay()
        prepare()
        buttonsVisible = true
        initialData = HslData()
        grayColor = 0xFF646464.toInt()
    }

    /** Whether a colour picked from the photo is shown (showPercent: its weights over the rings). */
    var isColorPicked: Boolean
        get() = showPercent
        set(value) {
            showPercent = value
        }

    /** The single colour being edited (the first selected one; red before any). */
    val currentChannel: PaintColor
        get() = selectedColors.keys.firstOrNull() ?: PaintColor.Red

    /** The colour rings' selection, under the editor's name: select(color) = selectSingleColor. */
    val channelSelector: HSLAdjustView get() = this

    fun select(color: PaintColor) = selectSingleColor(color)

    /**
     * Makes one colour the whole selection at weight 1, leaves percent mode, tells the listener
     * through onReset2, then redraws. In single mode, refreshDisplay moves the bars to the
     * colour's stored values.
     */
    fun selectSingleColor(color: PaintColor) {
        showPercent = false
        selectedColors.clear()
        selectedColors[color] = 1.0f
        listener?.onReset2()
        refreshDisplay()
    }

    /**
     * Puts each bar at 0.5, the centre, which in multi-colour mode is the zero offset for
     * applySeekValue.
     */
    fun resetSeekbars() {
        hueSeekbar.setProgress(0.5f)
        satSeekbar.setProgress(0.5f)
        lumSeekbar.setProgress(0.5f)
    }

    /**
     * Spreads a colour given as an Int over the two rings whose hues are nearest on the hue
     * circle, weighted so the nearer ring gets more. The bars are centred and percent labels
     * turned on first, so the redraw shows each ring's share.
     */
    fun setSelectedColor(color: Int) {
        showPercent = true
        selectedColor = color
        resetSeekbars()

        // Color.red, green and blue give 0..255, which is divided by 255 for a 0..1 log line.
        val message = "setSelectedColor, color: (${Color.red(color) / 255f},${Color.green(color) / 255f},${Color.blue(color) / 255f})"
        c_2.a_4.C(3, "$TAG - $message")

        // Update color range rings based on color similarity to base hue channels
        val colorHsv = c_2.l(color)
        // Same order as crvArray; when two distances are equal, the later colour in this list
        // keeps the map key.
        val baseColors = arrayOf(
            PaintColor.Red, PaintColor.Orange, PaintColor.Yellow, PaintColor.Green,
            PaintColor.Cyan, PaintColor.Blue, PaintColor.Purple, PaintColor.Pink
        )

        val diffToPaintColor = hashMapOf<Int, PaintColor>()
        val diffArray = arrayListOf<Int>()

        // For each ring, computes the distance between hues on a circle of 0..1: the smaller of
        // the direct gap and the gap around the wrap. Example: hues 0.95 and 0.02 give a direct
        // gap of 0.93 and a wrapped gap of 1 − 0.95 + 0.02 = 0.07, so 0.07 is used and stored as
        // 700.
        for (baseColor in baseColors) {

            val baseHsv = c_2.l(baseColor.color)
            val hueDiff = abs(colorHsv.hue.toDouble() - baseHsv.hue).coerceIn(0.0, 1.0).toFloat()
            val valueDiff = min(
                hueDiff,
                MediaUtils.clamp01(1 - max(colorHsv.hue, baseHsv.hue) + min(colorHsv.hue, baseHsv.hue))
            )

            // 判断色环距离
            val d = (valueDiff * 10000).toInt()
            // Distances are kept as Int so they can key diffToPaintColor; two rings with the same
            // value share one key, and the later one wins.
            diffArray.add(d)
            diffToPaintColor[d] = baseColor
        }

        // Sorts ascending, so indexes 0 and 1 are the two nearest distances. diffArray always
        // holds eight entries, so both indexes exist.
        diffArray.sort()
        LogUtils.d(TAG, "setSelectedColor, diffArray: $diffArray")
        val range1Color = diffToPaintColor[diffArray[0]]
        val range2Color = diffToPaintColor[diffArray[1]]

        // The map lookups return nullable types; this check makes both colours non-null before
        // use.
        if (range1Color != null && range2Color != null) {
            val weights = hashMapOf<PaintColor, Float>()
            // Inverse weighting: each colour takes the other's distance over the sum. Example:
            // distances 700 and 1800 give 1800/2500 = 0.72 for the nearer and 700/2500 = 0.28 for
            // the farther. A distance of 0 gives that colour 1.0 and the other 0.
            weights[range1Color] = diffArray[1].toFloat() * 1.0f / (diffArray[1] + diffArray[0])
            weights[range2Color] = diffArray[0].toFloat() * 1.0f / (diffArray[1] + diffArray[0])
            LogUtils.d(TAG, "setSelectedColor: $weights")
            selectedColors = weights
            refreshDisplay()
        }
    }

    /**
     * Sync seekbar positions to reflect the selected color's values from HslData.
     */
    fun syncSeekbarsFromData() {
        // Runs only for a single colour; with several colours the bars stay where they are, since
        // each weighted colour holds its own value.
        if (selectedColors.size == 1) {
            val color = selectedColors.keys.first()
            val ch = hslData.getChannel(color)
            hueSeekbar.setProgress(ch.hue.value)
            satSeekbar.setProgress(ch.saturation.value)
            lumSeekbar.setProgress(ch.luminance.value)
        }
    }

    /**
     * Refresh the entire HSL panel display.
     */
    /** refreshDisplay under the name the advanced-page builder calls. */
    fun updateControls() = refreshDisplay()

    /**
     * Rebuilds the panel's views from selectedColors, hslData, selectedColor and the flags: ring
     * states and labels, bar gradients and positions, the indicator, the value labels and the
     * button visibility. It changes no selection or data, so it can be called after any change.
     */
    fun refreshDisplay() {
        // Reset every ring's selection state and label
        for (crv in crvArray) {
            // Clears every ring first, so a ring dropped from the selection loses its highlight
            // and label.
            crv.setSelectedState(false, false)
            crv.showText = false
            crv.text = ""
            crv.invalidate()
        }
        // Flag colors that already have adjustments with hasData
        crvRed.hasData = hslData.red.isModified()
        crvOrange.hasData = hslData.orange.isModified()
        crvYellow.hasData = hslData.yellow.isModified()
        crvGreen.hasData = hslData.green.isModified()
        crvCyan.hasData = hslData.cyan.isModified()
        crvBlue.hasData = hslData.blue.isModified()
        crvPurple.hasData = hslData.purple.isModified()
        crvPink.hasData = hslData.pink.isModified()
        // Single mode marks every ring with (false, true) and then the chosen one with (true,
        // true). Multi mode marks only the weighted rings with (false, true), leaving the rest as
        // cleared above.
        if (selectedColors.size == 1) {
            // Single color: highlight just that one
            for (crv in crvArray) {
                crv.setSelectedState(false, true)
            }
            selectedColors.forEach { (color, weight) ->
                val crv = when (color) {
                    PaintColor.Red -> crvRed
                    PaintColor.Orange -> crvOrange
                    PaintColor.Yellow -> crvYellow
                    PaintColor.Green -> crvGreen
                    PaintColor.Cyan -> crvCyan
                    PaintColor.Blue -> crvBlue
                    PaintColor.Purple -> crvPurple
                    PaintColor.Pink -> crvPink
                }

                crv.setSelectedState(true, true)
            }
        } else {
            // Multiple colors: show the weight % or the current adjustment value
            selectedColors.forEach { (paintColor, weight) ->
                val crv = when (paintColor) {
                    PaintColor.Red -> crvRed
                    PaintColor.Orange -> crvOrange
                    PaintColor.Yellow -> crvYellow
                    PaintColor.Green -> crvGreen
                    PaintColor.Cyan -> crvCyan
                    PaintColor.Blue -> crvBlue
                    PaintColor.Purple -> crvPurple
                    PaintColor.Pink -> crvPink
                }

                crv.setSelectedState(false, true)

                if (showPercent) {
                    // Converts the weight to a truncated whole percent: 0.72 gives "72%" and 0.279
                    // gives "27%", so two shown shares can sum to 99.
                    val pct = (weight * 100).toInt().toString() + "%"
                    crv.showText = true
                    crv.text = pct
                    crv.invalidate()
                } else {
                    // Show the adjustment value of the dragged seek bar's channel
                    val ch = hslData.getChannel(paintColor)
                    // Without a drag running, the rings keep the empty labels set above.
                    if (isDragging) {
                        val dirtyValue = when (activeSeekbar) {
                            // The active bar's channel value is spread over −100..100 and signed
                            // for display; a bar other than the three gives 0.
                            hueSeekbar -> MediaUtils.lerp(-100f, 100f, ch.hue.value).toInt()
                            satSeekbar -> MediaUtils.lerp(-100f, 100f, ch.saturation.value).toInt()
                            lumSeekbar -> MediaUtils.lerp(-100f, 100f, ch.luminance.value).toInt()
                            else -> 0
                        }
                        val text = when {
                            dirtyValue > 0 -> "+$dirtyValue"
                            dirtyValue < 0 -> "$dirtyValue"
                            else -> "0"
                        }
                        crv.showText = true
                        crv.text = text
                        crv.invalidate()
                    }
                }
            }
        }

        // Makes a dimmed copy of the picked colour: its hue is kept while saturation is set to 0.5
        // and value to 0.4. The 0..1 hue is multiplied by 360 because Color.HSVToColor takes hue
        // in degrees, so 0.25 becomes 90.
        val selectedHsv = c_2.l(selectedColor)
        // 调暗色环颜色
        selectedHsv.value = 0.4f
        selectedHsv.saturation = 0.5f
        val tmpColor = Color.HSVToColor(floatArrayOf(selectedHsv.hue * 360f, selectedHsv.saturation, selectedHsv.value))

        // Single colour: each colour has fixed gradients. The hue bar runs through three stops
        // whose middle equals getRangeColor. Saturation runs from grayColor to that colour, and
        // luminance from black through it to grayColor.
        if (selectedColors.size == 1) {
            val selectedRgb = selectedColors.keys.first()
            hueSeekbar.setInitProgressAndColors(0.5f, when (selectedRgb) {
                PaintColor.Red -> intArrayOf(0xFF820F43.toInt(), 0xFF82140F.toInt(), 0xFF82430F.toInt())
                PaintColor.Orange -> intArrayOf(0xFF821010.toInt(), 0xFF82480F.toInt(), 0xFF82770F.toInt())

                PaintColor.Yellow -> intArrayOf(0xFF824410.toInt(), 0xFF7B780F.toInt(), 0xFF3C810F.toInt())
                PaintColor.Green -> intArrayOf(0xFF81760F.toInt(), 0xFF368215.toInt(), 0xFF0D8257.toInt())
                PaintColor.Cyan -> intArrayOf(0xFF3A810F.toInt(), 0xFF108059.toInt(), 0xFF102180.toInt())
                PaintColor.Blue -> intArrayOf(0xFF108058.toInt(), 0xFF151E80.toInt(), 0xFF4E1080.toInt())
                PaintColor.Purple -> intArrayOf(0xFF101E80.toInt(), 0xFF560C7B.toInt(), 0xFF821043.toInt())
                PaintColor.Pink -> intArrayOf(0xFF4D0F80.toInt(), 0xFF82103E.toInt(), 0xFF820D0D.toInt())
            })
            satSeekbar.setInitProgressAndColors(0.5f, intArrayOf(
                grayColor,
                getRangeColor(selectedColors.keys.first())
            ))
            lumSeekbar.setInitProgressAndColors(0.5f, intArrayOf(
                0xFF000000L.toInt(),
                getRangeColor(selectedColors.keys.first()),
                grayColor
            ))
        } else {
            // Several or no colours: the gradients come from the dimmed picked colour, with the
            // hue bar spanning it turned 30 degrees each way.
            hueSeekbar.setInitProgressAndColors(0.5f, intArrayOf(
                c_2.h(-30f, tmpColor),
                tmpColor,
                c_2.h(30f, tmpColor)
            ))

            satSeekbar.setInitProgressAndColors(0.5f, intArrayOf(
                grayColor,
                tmpColor
            ))

            lumSeekbar.setInitProgressAndColors(0.5f, intArrayOf(
                0xFF000000L.toInt(),
                tmpColor,
                grayColor
            ))
        }

        // Sync seekbars from data
        syncSeekbarsFromData()

        // Shows the picker drawable for no colour or one colour. With several, it shows a 4 dp
        // rounded rectangle filled with selectedColor itself rather than its dimmed copy.
        if (selectedColors.size == 0 || selectedColors.size == 1) {
            colorIndicator.setBackgroundResource(R.drawable.hsl_color_picker)
        } else {
            colorIndicator.background = GradientDrawable().also {
                it.cornerRadius = DisplayHelper.dpToPx(4f)
                it.setColor(selectedColor)
            }
        }

        // ── Sync seekbars from data ──
        syncSeekbarsFromData()

        // ── Update value labels ──
        val hueVal = MediaUtils.lerp(-100f, 100f, hueSeekbar.currentProgress).toInt()
        // Value labels read the bars' current progress after syncing, spread over −100..100.
        hueValueText.text = "$hueVal"

        val satVal = MediaUtils.lerp(-100f, 100f, satSeekbar.currentProgress).toInt()
        satValueText.text = "$satVal"

        val lumVal = MediaUtils.lerp(-100f, 100f, lumSeekbar.currentProgress).toInt()
        lumValueText.text = "$lumVal"

        // ── Reset button visibility ──
        if (hslData.hasAdjustments()) {
            // INVISIBLE keeps the reset button's space in the layout, unlike the GONE used for
            // close and OK below.
            resetButton.visibility = View.VISIBLE
        } else {
            resetButton.visibility = View.INVISIBLE
        }

        // ── Panel buttons ──
        if (buttonsVisible) {
            closeButton.visibility = View.VISIBLE
            okButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
            okButton.visibility = View.GONE
        }
    }

    /**
     * Set the HSL data from external state.
     */
    fun setData(data: HslData) {
        // Copies external values into both the live data and initialData (savedData). The bars are
        // centred, then the refresh moves them to the stored values when one colour is selected.
        hslData.copyFrom(data)
        initialData.copyFrom(data)
        resetSeekbars()
        refreshDisplay()
    }


    fun setMaskEnable(enable: Boolean) {
        hueSeekbar.setHighlighted(enable, false)
        satSeekbar.setHighlighted(enable, false)
        lumSeekbar.setHighlighted(enable, false)
    }


    /**
     * Lifecycle release runs prepare again rather than tearing anything down.
     */
    override fun release() = prepare()

    override fun refreshVisibility() {
    }

}

// The names this panel reads the editor's values and colours under.

/** A channel value's stored 0..1 position (0.5 = unchanged). */
private var app.frame.AdjustValue.value: Float
    get() = progress
    set(v) { progress = v }

/** The colour's hue, saturation and value, each 0..1. */
private fun c_2.Companion.l(color: Int): color.HsvColor = with(c_2.Companion) { color.toHsv() }

/** The colour with its hue turned by the given degrees. */
private fun c_2.Companion.h(degrees: Float, color: Int): Int = rotateHue(degrees, color)

/**
 * Lets the HSV code above use hue, saturation and value in place of h, s and v; refreshDisplay
 * writes saturation and value through these setters.
 */
private var color.HsvColor.hue: Float
    get() = h
    set(x) { h = x }

private var color.HsvColor.saturation: Float
    get() = s
    set(x) { s = x }

private var color.HsvColor.value: Float
    get() = v
    set(x) { v = x }

