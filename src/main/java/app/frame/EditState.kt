/*
 * Holds one edit's adjustment settings: twelve slider values kept in a fixed-order list, plus
 * split-tone, HSL and curve data. The list built in init is what hasAnyEffect, toJson and equals
 * walk, so slider order decides the order toJson visits them and which entries equals pairs up.
 * hasAnyEffect and toJson treat the three grouped settings alike: each one counts, or is written,
 * only when its own isActive, hasAdjustments or isModified check reports a change.
 */
package app.frame

import app.curve.ChannelCurves
import app.util6.AppUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

/**
 * 调整参数（每个参数的当前值和滑块范围）
 */
class EditState {
    /**
     * Starts empty and is replaced in init. values and items return this same list object, so
     * changes made through either alias show up here.
     */
    var adjustments: ArrayList<AdjustValue> = ArrayList()

    /**
     * The sliders are created before init runs, because Kotlin runs property initializers and init
     * blocks in declaration order. This is why init can set their colors and list them.
     */
    val brightness: AdjustValue = AdjustValue("brightness", R.string.brightness, -100, 0.5f, -0.4f, 0.0f, 0.25f)
    val contrast: AdjustValue = AdjustValue("contrast", R.string.contrast, -100, 0.5f, 0.65f, 1.0f, 1.4f)
    val highlight: AdjustValue = AdjustValue("highlight", R.string.highlight, -100, 0.5f, -0.4f, 0.0f, 0.6f)
    val shadows: AdjustValue = AdjustValue("shadows", R.string.shadow, -100, 0.5f, -0.2f, 0.0f, 2.0f)
    val blackPoint: AdjustValue = AdjustValue("blackPoint", R.string.black_point, -100, 0.5f, 1.75f, 1.0f, 0.8f)
    val saturate: AdjustValue = AdjustValue("saturate", R.string.saturation, -100, 0.5f, 0.0f, 1.0f, 1.6f)
    val vibrance: AdjustValue = AdjustValue("vibrance", R.string.vibrance, -100, 0.5f, -0.7f, 0.0f, 0.7f)
    val temperature: AdjustValue = AdjustValue("temperature", R.string.color_temperature, -100, 0.5f, -0.7f, 0.0f, 0.7f)
    val tint: AdjustValue = AdjustValue("tint", R.string.tint, -100, 0.5f, -0.6f, 0.0f, 0.6f)
    val sharpen: AdjustValue = AdjustValue("sharpen", R.string.sharp, 0, 0f, 0f, 0.9f, 1.8f)
    val noiseReduce: AdjustValue = AdjustValue("noiseReduce", R.string.noise, -100, 0.5f, -1.0f, 0.0f, 1.0f)
    val grain: AdjustValue = AdjustValue("grain", R.string.grain, 0, 0f, 0f, 0.5f, 1.0f)
    var splitTone: SplitToneData = SplitToneData()
    var hsl: HslData = HslData()
    var curve: ChannelCurves = ChannelCurves()

    // 设置滑块颜色范围并初始化adjustments列表
    init {
        // 饱和度颜色范围
        saturate.points = intArrayOf(
            0xFF5A5A5A.toInt(),
            0xFF263522.toInt(),
            0xFFD20A05.toInt()
        )

        // 自然饱和度颜色范围
        vibrance.points = intArrayOf(
            0xFF5A5A5A.toInt(),
            0xFF263522.toInt(),
            0xFFD20A05.toInt()
        )

        // 色温颜色范围
        temperature.points = intArrayOf(
            0xFF286382.toInt(),
            0xFF818181.toInt(),
            0xFFE2902B.toInt()
        )

        // 色调颜色范围
        tint.points = intArrayOf(
            0xFF19DC48.toInt(),
            0xFFD800A3.toInt()
        )

        // Only sliders in this list are seen by hasAnyEffect, toJson and equals. A new AdjustValue
        // field has no effect on any of them until it is added here.
        adjustments =
            AppUtils.newArrayList<AdjustValue>(
                *arrayOf<AdjustValue>(
                    brightness,
                    contrast,
                    highlight,
                    shadows,
                    blackPoint,
                    saturate,
                    vibrance,
                    temperature,
                    tint,
                    sharpen,
                    noiseReduce,
                    grain
                )
            )
    }

    // Other names callers use for the slider list.
    val values: ArrayList<AdjustValue>
        get() = adjustments
    val items: ArrayList<AdjustValue>
        get() = adjustments

    /**
     * Returns true at the first slider whose isChanged reports a change, and logs only that
     * slider. Otherwise it checks split tone, HSL and curve in that order. It returns false only
     * when every listed slider and all three groups are unchanged.
     */
    fun hasAnyEffect(): Boolean {
        val params: ArrayList<AdjustValue> = adjustments
        val itr = params.iterator()
        while (itr.hasNext()) {
            val p: AdjustValue = itr.next()
            if (p.isChanged()) {
                val msg = "hasAnyEffect, ${p} 有效果"
                val log = "MaskAdjustInfo - $msg"
                c_2.b()
                c_2.a_4.C(4, log)
                return true
            }
        }

        // 检查分离色调调整
        if (splitTone.isActive()) {
            return true
        }

        // 检查HSL调整
        if (hsl.hasAdjustments) {
            return true
        }

        // ⭐ 检查自定义曲线
        if (curve.isModified) {
            return true
        }
        return false
    }

    /**
     * Every slider is written, changed or not, as an object under its key that holds only "value":
     * progress. The grouped sections are left out when unchanged, so a reader must treat a missing
     * "splitTone", "hsl" or "curve" key as the default. Any put failure surfaces as JSONException.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        val params: ArrayList<AdjustValue> = adjustments
        val itr = params.iterator()
        while (itr.hasNext()) {
            val p: AdjustValue = itr.next()
            val key = p.key
            val value = p.progress
            val jsonVal = JSONObject()
            jsonVal.put("value", value)
            json.put(key, jsonVal)
        }

        // 保存分离色调数据
        if (splitTone.isActive()) {
            json.put("splitTone", splitTone.toJson())
        }

        // 保存HSL数据
        if (hsl.hasAdjustments) {
            json.put("hsl", hsl.toJson())
        }

        // ⭐ 保存曲线调整数据
        if (curve.isModified) {
            json.put("curve", curve.toJson())
        }

        return json
    }

    /**
     * Sliders are paired by index and count as equal when their progress differs by at most 0.001:
     * 0.5 against 0.5008 differs by 0.0008 and passes, while 0.5 against 0.502 fails. The loop
     * runs over this object's list size, so both lists must hold the same sliders in the same
     * order. Split tone, HSL and curve must then each equal their counterpart.
     */
    override fun equals(o: Any?): Boolean {
        if (o == null) {
            return false
        } else {
            if (o is EditState) {
                val other: EditState = o
                val params: ArrayList<AdjustValue> = this.adjustments
                val size = params.size

                for (i in 0..<size) {
                    if (abs(
                            (params[i].progress - other.adjustments[i].progress).toDouble()
                        ) > 0.001
                    ) {
                        return false
                    }
                }

                // 比较分离色调数据
                if (!splitTone.equals(other.splitTone)) {
                    return false
                }

                // 比较HSL数据
                if (!hsl.equals(other.hsl)) {
                    return false
                }

                // 比较曲线数据
                if (!curve.equals(other.curve)) {
                    return false
                }

                return true
            }

            return false
        }
    }
}
