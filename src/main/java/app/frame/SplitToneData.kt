/*
 * Stores split-tone settings: a hue, saturation and brightness for highlights and for shadows.
 * Saturation alone decides whether the effect is on; hue and brightness only shape it. The
 * strength and balance properties are second names for the same saturation and brightness fields,
 * so a write through either name lands in the same place. toJson, copyFrom and equals each cover
 * all six stored fields.
 */
package app.frame

import com.google.android.gms.internal.play_billing.q1_2
import org.json.JSONException
import org.json.JSONObject

class SplitToneData {
    // 高光色相
    var highlightHue: Float = 0f
    // 高光饱和度
    var highlightSaturation: Float = 0f
    // 阴影色相
    var shadowHue: Float = 0f
    // 阴影饱和度
    var shadowSaturation: Float = 0f
    // 高光亮度
    var highlightBrightness: Float = 0.5f
    // 阴影亮度
    var shadowBrightness: Float = 0.5f

    /**
     * Gives the same answer as isActive; both read only the two saturations.
     */
    fun isChanged(): Boolean = isActive()

    // Saturation and brightness under the filter's names (strength, balance).
    var highlightStrength: Float
        get() = highlightSaturation
        set(value) { highlightSaturation = value }
    var highlightBalance: Float
        get() = highlightBrightness
        set(value) { highlightBrightness = value }
    var shadowStrength: Float
        get() = shadowSaturation
        set(value) { shadowSaturation = value }
    var shadowBalance: Float
        get() = shadowBrightness
        set(value) { shadowBrightness = value }

    /**
     * Active when either saturation is non-zero. highlightSaturation 0 with shadowSaturation 0.2
     * is active, while any hues with both saturations at 0 are not.
     */
    fun isActive(): Boolean {
        return !(highlightSaturation == 0f && shadowSaturation == 0f)
    }

    /**
     * Writes all six fields under two-letter keys. The first letter is h for highlight or s for
     * shadow; the second is h, s or b for hue, saturation or brightness. EditState calls this only
     * when isActive is true.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("hh", highlightHue)
        json.put("hs", highlightSaturation)
        json.put("hb", highlightBrightness)
        json.put("sh", shadowHue)
        json.put("ss", shadowSaturation)
        json.put("sb", shadowBrightness)
        return json
    }

    /**
     * 从另一个SplitToneData复制状态
     */
    fun copyFrom(splitToneData: SplitToneData) {
        this.highlightHue = splitToneData.highlightHue
        this.highlightSaturation = splitToneData.highlightSaturation
        this.highlightBrightness = splitToneData.highlightBrightness
        this.shadowHue = splitToneData.shadowHue
        this.shadowSaturation = splitToneData.shadowSaturation
        this.shadowBrightness = splitToneData.shadowBrightness
    }

    /**
     * Checks the six fields one at a time through q1_2.o, passing 0.0001f as the third argument,
     * and returns false at the first field that fails. An argument that is not SplitToneData is
     * unequal.
     */
    override fun equals(o: Any?): Boolean {
        if (o == null) {
            return false
        } else if (o is SplitToneData) {
            if (!q1_2.o(o.shadowHue, this.shadowHue, 0.0001f)) {
                return false
            } else if (!q1_2.o(o.shadowBrightness, this.shadowBrightness, 0.0001f)) {
                return false
            } else if (!q1_2.o(o.shadowSaturation, this.shadowSaturation, 0.0001f)) {
                return false
            } else if (!q1_2.o(o.highlightHue, this.highlightHue, 0.0001f)) {
                return false
            } else if (!q1_2.o(o.highlightBrightness, this.highlightBrightness, 0.0001f)) {
                return false
            } else {
                return q1_2.o(
                    o.highlightSaturation,
                    this.highlightSaturation,
                    0.0001f
                )
            }
        } else {
            return false
        }
    }

    override fun toString(): String {
        return "shadow: h=" + this.shadowHue + " s=" + this.shadowSaturation + " b=" + this.shadowBrightness + " highlight: h=" + this.highlightHue + " s=" + this.highlightSaturation + " b=" + this.highlightBrightness
    }
}
