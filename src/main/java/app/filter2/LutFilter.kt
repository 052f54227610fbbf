/*
 * Models one LUT filter, built-in or imported, with adjustable strength, exposure, grain, vignette
 * and frame, plus a default for each. It also offers alias accessors for the detail editor and
 * popup, and thumbnail and preview lookups that depend on the locale. The JSON text from toString
 * is handed to MMKV with the id under FILTER_LIST, and restoreDataFromStorage parses a string
 * obtained the same way. The update methods move both a value and its default, so revertToDefaults
 * returns to the last updated value rather than a fixed constant.
 */
package app.filter2

import app.file.FileUtils
import app.log.formatThrowable
import app.log.logDebug
import app.math.roundToOneDecimal
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.q1_2
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import java.io.File
import java.util.Locale
import org.json.JSONObject

data class LutFilter(
    val id: String,
    val filePath: String,
    var name: String,
    var category: Int,
    var isCustom: Boolean,
    val thumbResId: Int,
    var customSrc: String = "",
    var desc: LutFilterDesc? = LutFilterDesc(),
    val previewResId: Int = R.drawable.lut_preview_younggirl_en
) {

    // LUT 滤镜的参数
    var userTime = 0L                                                                 // 用户使用该滤镜的时间
    var strength = 1f                                                                 // LUT 滤镜强度
    val strengthValue: Float
        get() = if (strength == defaultStrength) defaultStrength else strength
    /**
     * Strength as a percent to one decimal, e.g. 0.75 gives 75.0.
     */
    val strengthPercent: Float                                                        // 强度百分比
        get() = (100 * strengthValue).roundToOneDecimal()
    var exposure = 0.5f                                                               // 曝光
    val exposureValue: Float
        get() {
            // Maps exposure linearly: 0 gives -2, the default 0.5 gives 0, and 1 gives 2, rounded
            // to one decimal.
            val offset = -2f
            val scale = 4f
            return (offset + scale * (if (exposure == defaultExposure) defaultExposure else exposure)).roundToOneDecimal()
        }
    var grainStrength = 0f                                                            // 噪点强度
    var frameType = 0                                                                 // 画框类型
    val frameTypeValue: Int
        get() = if (frameType == defaultFrameType) defaultFrameType else frameType
    var vignette = 0.5f                                                               // 暗角
    val vignetteValue: Float
        get() = if (vignette == defaultVignette) defaultVignette else vignette
    /**
     * Maps vignette so that 0 gives -100, 0.5 gives 0 and 1 gives 100, rounded to one decimal.
     */
    val vignettePercent
        get() = (vignetteValue * 200f - 100f).roundToOneDecimal()

    // 是否是导入的滤镜
    var isImported: Boolean get() = isCustom; set(value) { isCustom = value }

    /** isImported and category under the names the filter-delete confirm reads. */
    val imported: Boolean get() = isImported
    val categoryId: Int get() = category

    var size = SizeLevel.Small

    // 是否为会员滤镜（列表显示 pro 角标，非会员使用时拍照需要会员）
    var locked = false

    /**
     * 默认效果的强度.
     */
    var defaultGrainStrength = 0f
    var defaultExposure = 0.5f                        // 默认的曝光
    var defaultStrength = 1f                                  // 默认的强度
    /**
     * Private, so other code reads it through getDefaultVignette or the vignette alias getters and
     * changes it only through updateVignette.
     */
    private var defaultVignette = 0.5f                        // 默认的暗角
    var defaultFrameType = 0                                  // 默认的画框类型

    /**
     * The registry's form: a built-in LUT file name (or an imported file's path) and whether the
     * filter is shown by default; built-ins are not custom.
     */
    constructor(
        id: String, fileName: String, name: String, category: Int, visibleDefault: Boolean, thumbResId: Int
    ) : this(id, filePath = fileName, name = name, category = category, isCustom = false, thumbResId = thumbResId) {
        // A secondary constructor body runs after every property initializer, so the later
        // visibleDefault = false declaration does not undo this assignment.
        this.visibleDefault = visibleDefault
    }

    /** As above, with the thumbnail for western locales. */
    constructor(
        id: String, fileName: String, name: String, category: Int, visibleDefault: Boolean, thumbResId: Int,
        previewResId: Int
    ) : this(id, filePath = fileName, name = name, category = category, isCustom = false, thumbResId = thumbResId, previewResId = previewResId) {
        this.visibleDefault = visibleDefault
    }

    /** Shown in the filter list without the user adding it. */
    var visibleDefault = false

    // The detail editor's names for these values (filters.FilterInfo is this class).
    val type: Int get() = category
    var ev: Float
        get() = exposure
        set(value) { exposure = value }
    val defaultEv: Float get() = defaultExposure
    var grain: Float
        get() = grainStrength
        set(value) { grainStrength = value }
    val defaultGrain: Float get() = defaultGrainStrength
    /**
     * vignetteAmount and vignetteMidpoint both return the single vignette field.
     */
    val vignetteAmount: Float get() = vignette
    val defaultVignetteAmount: Float get() = defaultVignette
    val vignetteMidpoint: Float get() = vignette
    val defaultVignetteMidpoint: Float get() = defaultVignette
    fun strengthValue(): Float = strengthValue
    fun evValue(): Float = exposureValue
    /** [evValue] as the filter popup reads it when a pick hands the filter's EV to the camera. */
    fun getIntensity(): Float = evValue()
    fun frameTypeValue(): Int = frameTypeValue
    /**
     * Returns the percent form (-100 to 100, with 0.5 mapping to 0), not the raw vignetteValue
     * property.
     */
    fun vignetteValue(): Float = vignettePercent
    fun resetVignette() = setDefaultVignette()
    fun getDefaultVignette(): Float = defaultVignette

    // 设置参数时同时更新对应的默认值
    fun updateStrength(value: Float) {
        // Setting the default as well makes this value the target that revertToDefaults returns
        // to.
        strength = value
        defaultStrength = value
    }

    fun updateExposure(value: Float) {
        exposure = value
        defaultExposure = value
    }

    fun updateGrainStrength(value: Float) {
        grainStrength = value
        defaultGrainStrength = value
    }

    fun updateFrameType(value: Int) {
        frameType = value
        defaultFrameType = value
    }

    fun updateVignette(value: Float) {
        vignette = value
        defaultVignette = value
    }

    fun is3dlFile(): Boolean {
        // Only imported filters count as cube or 3dl files, so a built-in whose file name ends in
        // .3dl still returns false. Lowercasing with Locale.ROOT makes .3DL match whatever the
        // device locale is.
        return isImported && filePath.lowercase(Locale.ROOT).endsWith(".3dl")
    }

    fun isCubeFile(): Boolean {
        return isImported && filePath.lowercase(Locale.ROOT).endsWith(".cube")
    }

    val thumbFileName: String
        get() {
            // Imported filters use only the id, e.g. U7 gives U7_thumb.png. Built-ins also append
            // the file name, e.g. id A with file b.png gives Ab.png_west_thumb.png in a western
            // locale and Ab.png_thumb.png otherwise.
            return if (isImported) "${id}_thumb.png" else {
                if (isWesternLocale()) {
                    "${id}${filePath}_west_thumb.png"
                } else {
                    "${id}${filePath}_thumb.png"
                }
            }
        }

    val thumbFilePath: String
        get() {
            val dir = FileUtils.getDirectory("lutThumb")
            val thumbName = thumbFileName
            c_2.b()
            c_2.a_4.C(3, "LutFilter - getThumbFileFullPath thumbImageName $thumbName")
            // Joins the lutThumb directory's absolute path and thumbFileName with the platform
            // separator; the file need not exist yet.
            return "${dir.absolutePath}${File.separator}$thumbName"
        }

    /** [thumbFilePath] in the call form the filter-delete confirm uses. */
    fun thumbnailPath(): String = thumbFilePath

    /** [thumbFilePath] in the call form the filter manager's lists and rename dialog use. */
    @JvmName("thumbFilePathOf")
    fun getThumbFilePath(): String = thumbFilePath

    /**
     * userTime starts at 0, so a filter that was never used, or was restored without a time,
     * reports false.
     */
    fun hasUserTime() = userTime > 0

    /**
     * Whether the user has taken this filter up (it has a use time): the popup list then opens its
     * settings on a second tap, while a filter not taken up shows its introduction first.
     */
    fun isFilterSet(): Boolean = hasUserTime()

    /**
     * 是否是有效的的滤镜
     */
    fun isPathValid() = filePath != null && (filePath != "" || id == "Log") && filePath != "null"

    /**
     * 是否是西方地区. 中文，日语，韩语，越南语，泰语，印尼语显示中文缩略图, 其他语言显示英文缩略图
     */
    fun isWesternLocale(): Boolean {
        // Imported filters and any category other than 1 never count as western, so they always
        // take the eastern thumbnail name and the thumbResId preview.
        if (isImported || category != 1) {
            return false
        }
        // A null locale yields an empty language, which is not in the eastern list and so counts
        // as western.
        val language = AppLanguageManager.getCurrentLocale(
            BaseApp.appHolder.getContext()
        )?.language ?: ""
        // Indonesian is listed as "in", the code Java's Locale has long reported in place of "id".
        val easternLanguages = listOf("zh", "ja", "ko", "vi", "th", "in")
        return !easternLanguages.contains(language)
    }

    val previewRes: Int
        get() {
            // Log and imported cube or 3dl filters have no bundled preview, which is signalled by
            // 0.
            if (id == "Log" || isCubeFile() || is3dlFile()) {
                return 0
            }
            return if (isWesternLocale()) {
                previewResId
            } else {
                thumbResId
            }
        }

    fun restoreFromStorage() = restoreDataFromStorage("FILTER_LIST")

    fun setDefaultVignette() {
        vignette = defaultVignette
        c_2.a_4.C(3, "LutFilter - vignette.set $name $vignette from: setDefaultVignette")
    }

    /** Strength, EV, grain, vignette and frame back to the filter's defaults (the detail editor's revert). */
    fun revertToDefaults() {
        // ev and grain assign through their aliases, so these lines reset exposure and
        // grainStrength.
        strength = defaultStrength
        ev = defaultEv
        grain = defaultGrain
        setDefaultVignette()
        frameType = defaultFrameType
    }

    /**
     * 从存储中恢复滤镜的属性
     */
    private fun restoreDataFromStorage(mmkvName: String) {
        // A missing or empty stored string leaves every field as constructed.
        val jsonStr = MMKV.n(mmkvName).f(id, "")
        if (jsonStr.isNullOrEmpty()) {
            return
        }
        try {
            val jsonObj = JSONObject(jsonStr)
            // optString returns an empty string for a missing key, and each field below keeps its
            // current value when its string is empty.
            val userTimeStr = jsonObj.optString("userTime")
            val strengthStr = jsonObj.optString("strength")
            val exposureStr = jsonObj.optString("exposure")
            val grainStrengthStr = jsonObj.optString("grainStrength")
            val vignetteStr = jsonObj.optString("vignette")
            val categoryStr = jsonObj.optString("category")
            val customNameStr = jsonObj.optString("name")
            val customSrcStr = jsonObj.optString("customSrc")
            val frameTypeStr = jsonObj.optString("frameType")
            logDebug(
                "LutFilter",
                "restore from mmkv: $userTimeStr $customNameStr $customSrcStr frameTypeStr $frameTypeStr"
            )
            // Fields are assigned in order, so a malformed number such as strength "abc" throws
            // after userTime is already set and leaves the later fields unrestored. The catch
            // below logs it.
            userTime = userTimeStr?.takeIf { it.isNotEmpty() }?.toLong() ?: userTime
            strength = strengthStr?.takeIf { it.isNotEmpty() }?.toFloat() ?: strength
            exposure = exposureStr?.takeIf { it.isNotEmpty() }?.toFloat() ?: exposure
            grainStrength = grainStrengthStr?.takeIf { it.isNotEmpty() }?.toFloat() ?: grainStrength
            vignette = vignetteStr?.takeIf { it.isNotEmpty() }?.toFloat() ?: vignette
            category = categoryStr?.takeIf { it.isNotEmpty() }?.toInt() ?: category
            // A stored name replaces the current one only for imported filters; built-ins keep
            // their constructed name.
            name = customNameStr?.takeIf { isImported && it.isNotEmpty() } ?: name
            customSrc = customSrcStr?.takeIf { it.isNotEmpty() } ?: customSrc
            frameType = frameTypeStr?.takeIf { it.isNotEmpty() }?.toInt() ?: frameType
            logDebug(
                "LutFilter",
                "vignette.set $name category.set $category customSrc.set $customSrc frameType.set $frameType from: init"
            )
        } catch (e: Throwable) {
            c_2.a_4.C(6, "LutFilter - restoreDataFromSave, error: ${formatThrowable(e)}")
        }
    }

    fun saveToStorage() = saveDataToStorage("FILTER_LIST")

    /**
     * 保存滤镜数据
     */
    private fun saveDataToStorage(mmkvName: String) {
        c_2.b()
        c_2.a_4.C(3, "LutFilter - 滤镜 save $this")
        // The stored value is the JSON text from toString, keyed by the filter id.
        MMKV.n(mmkvName).j(id, toString())
    }

    /**
     *
     * 滤镜相等的规则.
     * 简单起见 , 只比较 ID 和参数是否一样.
     *
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LutFilter) {
            return false
        }
        if (other.id != id) {
            return false
        }

        // Strength, exposure, grain and vignette each go through q1_2.o with 1e-5f. Name, paths,
        // category and userTime never affect equality.
        if (!q1_2.o(other.strength, strength, 1e-5f)) {
            return false
        }
        if (!q1_2.o(other.exposure, exposure, 1e-5f)) {
            return false
        }
        if (!q1_2.o(other.grainStrength, grainStrength, 1e-5f)) {
            return false
        }
        if (!q1_2.o(other.vignette, vignette, 1e-5f)) {
            return false
        }
        return other.frameType == frameType
    }

    override fun hashCode(): Int {
        // Only id and frameType feed the hash. Both are compared exactly in equals, so filters
        // that are equal under equals always hash alike, while the float fields stay out.
        var result = id.hashCode()
        result = 31 * result + frameType
        return result
    }

    /**
     * 序列化滤镜数据 方便数据存储
     */
    override fun toString(): String {
        // Numbers are written as quoted strings, which restoreDataFromStorage reads with optString
        // and then parses. Only name goes through JSONObject.quote. filePath, thumbResId, desc,
        // locked and the defaults are not written.
        return "{\"id\":\"$id\"," +
                "\"name\":" + JSONObject.quote(name) + ", " +
                "\"userTime\":\"$userTime\", " +
                "\"customSrc\":\"$customSrc\", " +
                "\"strength\":\"$strength\", " +
                "\"exposure\":\"$exposure\", " +
                "\"grainStrength\":\"$grainStrength\", " +
                "\"vignette\":\"$vignette\", " +
                "\"category\":\"$category\", " +
                "\"frameType\":\"$frameType\"" + "}"
    }
}
