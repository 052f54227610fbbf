/*
 * Holds the slider state for one color target of an HSL adjustment. There are three AdjustValue
 * sliders for hue, saturation and luminance, three channel offset sliders and three width values.
 * The constructor picks per-target ranges for hue and the offsets and may change the widths, while
 * saturation and luminance use the same ranges for every target. Only the hue, saturation and
 * luminance progress values take part in isModified, toJson, fromJson, copyFrom and equals. reset
 * also returns the three offsets to 0.5.
 */
package app.frame

import com.google.android.gms.internal.play_billing.q1_2
import org.json.JSONObject

class HslAdjustment(targetColor: PaintColor) {
    var selectedTarget = targetColor
    val hue: AdjustValue
    /**
     * This range is the same for every target. interpolate blends -1.65 to 0 for progress below
     * 0.5 and 0 to 1 from 0.5 up.
     */
    val saturation = AdjustValue("hue", 0, -100, 0.5f, -1.65f, 0f, 1f)
    val luminance = AdjustValue("lum", 0, -100, 0.5f, -0.15f, 0f, 0.3f)
    val redOffset: AdjustValue
    val greenOffset: AdjustValue
    val blueOffset: AdjustValue

    /**
     * A branch keeps these defaults when it does not assign them. For example, Orange sets
     * hueWidth 0.1 and satWidth 0.8 but keeps lumWidth 0.3.
     */
    var hueWidth = 0.5f
    var satWidth = 0.8f
    var lumWidth = 0.3f

    init {
        // Every branch must assign hue and the three offsets, because those vals have no
        // initializer and the compiler requires each to be set exactly once.
        when (selectedTarget) {
            PaintColor.Red -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.18f, 0f, 0.08f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                hueWidth = 0.15f
                satWidth = 0.55f
                lumWidth = 0.55f
            }
            PaintColor.Orange -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.3f, 0f, 0.16f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                // Offsets are written as n/255. For example, -10/255 is about -0.039, which is the
                // leftValue here.
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, -10f / 255f, 0f, 0f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                hueWidth = 0.1f
                satWidth = 0.8f
            }
            PaintColor.Yellow -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.12f, 0f, 0.74f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 0f, 0f, 16f / 255f)
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, 0f, 0f, -20f / 255f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 20f / 255f, 0f, -30f / 255f)
                hueWidth = 0.12f
                satWidth = 0.8f
            }
            PaintColor.Green -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.55f, 0f, 0.74f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 0f, 0f, -60f / 255f)
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 0f, 0f, -5f / 255f)
                hueWidth = 0.15f
                satWidth = 0.1f
                lumWidth = 0.1f
            }
            PaintColor.Cyan -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.6f, 0f, 0.15f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 120f / 255f, 0f, 50f / 255f)
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, 0f, 0f, -20f / 255f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                hueWidth = 0.1f
                satWidth = 0.8f
            }
            PaintColor.Blue -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.68f, 0f, 0.75f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 0f, 0f, 60f / 255f)
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, 0f, 0f, 20f / 255f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                hueWidth = 0.22f
                satWidth = 0.4f
            }
            PaintColor.Purple -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.4f, 0f, 0.4f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                hueWidth = 0.1f
                satWidth = 0.8f
            }
            PaintColor.Pink -> {
                hue = AdjustValue("hue", 0, -100, 0.5f, -0.3f, 0f, 0.35f)
                redOffset = AdjustValue("redOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                greenOffset = AdjustValue("greenOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                blueOffset = AdjustValue("blueOffset", 0, -100, 0.5f, 0f, 0f, 0f)
                hueWidth = 0.075f
                satWidth = 0.8f
            }
        }
    }

    /**
     * Uses exact float equality against 0.5, the initProgress of all three sliders. Offsets do not
     * count, so a moved offset on its own still returns false.
     */
    fun isModified(): Boolean {
        if (hue.progress != 0.5f) {
            return true
        }
        if (saturation.progress != 0.5f) {
            return true
        }
        if (luminance.progress != 0.5f) {
            return true
        }
        return false
    }

    /**
     * 0.5 is the initProgress of every slider here. After reset, every AdjustValue's isChanged is
     * false even while active.
     */
    fun reset() {
        hue.progress = 0.5f
        saturation.progress = 0.5f
        luminance.progress = 0.5f
        redOffset.progress = 0.5f
        greenOffset.progress = 0.5f
        blueOffset.progress = 0.5f
    }

    /**
     * Saves only three progress values, and the offsets and target are not stored. Luminance is
     * written under the key "lum", which fromJson reads back.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("hue", hue.progress)
        json.put("saturation", saturation.progress)
        json.put("lum", luminance.progress)
        return json
    }

    /**
     * A missing key reads as 0.5, the slider's middle. A partial object therefore restores that
     * slider to no change.
     */
    fun fromJson(json: JSONObject) {
        hue.progress = json.optDouble("hue", 0.5).toFloat()
        saturation.progress = json.optDouble("saturation", 0.5).toFloat()
        luminance.progress = json.optDouble("lum", 0.5).toFloat()
    }

    /**
     * Copies only the three progress values. selectedTarget, the offsets and the widths keep their
     * current values.
     */
    fun copyFrom(other: HslAdjustment) {
        hue.progress = other.hue.progress
        saturation.progress = other.saturation.progress
        luminance.progress = other.luminance.progress
    }

    /**
     * Compares the luminance, saturation and hue progress values through q1_2.o with 0.0001f. The
     * target and offsets play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!(other is HslAdjustment)) return false
        if (!q1_2.o(other.luminance.progress, luminance.progress, 0.0001f)) return false
        if (!q1_2.o(other.saturation.progress, saturation.progress, 0.0001f)) return false
        if (!q1_2.o(other.hue.progress, hue.progress, 0.0001f)) return false
        return true
    }

    override fun toString(): String {
        return "$selectedTarget, hue: ${hue.progress} sat: ${saturation.progress} lum: ${luminance.progress}"
    }
}
