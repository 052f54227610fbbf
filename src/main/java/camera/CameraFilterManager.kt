/*
 * Holds the camera's LUT filter list and the selected filter, and turns them plus the selected
 * preset into render inputs. buildParams gives one AdjustInfo for a capture. collectParams builds
 * the ordered list of GL filter objects for the GL context current on the calling thread, reusing
 * per-context instances from paramCache. setFilter validates a new selection, broadcasts it and
 * persists it. refreshLutList and sortLutList reload or reorder lutList without touching
 * currentFilter.
 */
package camera

import android.opengl.EGL14
import android.util.Range
import android.util.Size
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.tencent.mmkv.MMKV
import app.photo.filter.FilterUtils
import app.filter2.FilterStorageManager
import app.filter2.LutFilter
import app.frame.AdjustInfo
import app.gl.filter.AnamorphicFilter
import app.gl.filter.LightTrailFilter
import app.gl.filter.WhiteBalanceFilter
import logs.logInfo
import math.mapRange
import prefs.CameraPrefs
import app.camera2.PresetManager
import photo.adjust.AdjustInfoUtils

object CameraFilterManager {
    var lutList = ArrayList<LutFilter>()
    var currentFilter: LutFilter? = null

    /** lutList under the filter panel's name. */
    val filters: ArrayList<LutFilter>
        get() = lutList
    /**
     * Read from prefs once, when the object is first used; later pref changes are not seen unless
     * this field is assigned.
     */
    var zebraPatternEnabled = CameraPrefs.getBoolean("key_zebra_pattern_enable", false)

    /**
     * Keyed by the hash of the EGL context current when collectParams runs; each inner map holds
     * filter objects by name, so each GL context gets its own instances.
     */
    private val paramCache = hashMapOf<Int, HashMap<String, Any>>()

    init {
        lutList = FilterStorageManager.getSortedFilters()
    }

    // 构建相机滤镜参数
    fun buildParams(): AdjustInfo? {
        // Three outcomes: no filter and no preset gives null; no filter gives a copy of the preset
        // config; a filter gives an AdjustInfo carrying it, with the preset config copied in when
        // a preset is selected.
        if (currentFilter == null) {
            val preset = PresetManager.selectedPreset ?: return null
            return AdjustInfo().apply { copyFrom(preset.config) }
        }
        val params = AdjustInfo()
        params.filter = currentFilter
        val preset = PresetManager.selectedPreset
        if (preset != null) {
            params.copyFrom(preset.config)
        }
        return params
    }

    /**
     * @return currentFilter在lutList中的index，没有时为 -1
     */
    fun indexOfCurrentFilter(): Int {
        // The lookup uses equals, so a filter missing from a reloaded lutList also yields -1.
        return currentFilter?.let {
            lutList.indexOf(it)
        } ?: -1
    }

    /**
     * 收集当前 GL 上下文需要应用的滤镜
     *
     * @return 本次新建的滤镜列表
     */
    fun collectParams(isVideo: Boolean): ArrayList<Any> {
        // Must run on the GL thread: the key comes from eglGetCurrentContext, so calls made with
        // no current context all share the EGL_NO_CONTEXT entry.
        val cacheKey = EGL14.eglGetCurrentContext().hashCode()
        val cachedFilters = paramCache.getOrPut(cacheKey) { HashMap() }

        val outList = ArrayList<Any>()
        //需要保证每次添加的滤镜都是同一个对象
        FilterUtils.addLutFilters(currentFilter, cachedFilters, outList)

        val controller2 = CameraController2.instance
        // White balance is added only when the controller exists and auto white balance is off.
        if (controller2 != null && !controller2.autoWhiteBalance) {
            val whiteBalance = cachedFilters.getOrPut("whiteBalance") { WhiteBalanceFilter() } as? WhiteBalanceFilter
            whiteBalance?.let {
                val range = Range(1000, 10000)
                var wb = if (controller2.autoWhiteBalance) 6500 else controller2.whiteBalance
                // 6500 K maps to 0 from either side. Mapped linearly, 8250 K gives 0.5 and then a
                // temperature of 0.35, and 3750 K gives -0.5 and -0.35, so the shift stays within
                // ±0.7.
                if (wb >= 6500) {
                    //[6500,10000] -> [0, 1]
                    val map = mapRange(6500f, range.upper.toFloat(), 0f, 1f, wb.toFloat())
                    it.temperature = mapRange(-1f, 1f, -0.7f, 0.7f, map)
                } else {
                    //[1000,6500] -> [-1, 0]
                    val map = mapRange(range.lower.toFloat(), 6500f, -1f, 0f, wb.toFloat())
                    it.temperature = mapRange(-1f, 1f, -0.7f, 0.7f, map)
                }
            }
            outList.add(whiteBalance!!)
        }

        // Preset adjustments apply to photos only, and refreshRandomEffects is called on every
        // photo pass before the adjust filters are built from the config.
        if (!isVideo) {
            PresetManager.selectedPreset?.let {
                it.config.refreshRandomEffects()
                FilterUtils.addAdjustFilters(it.config, 0.5f, 0, cachedFilters, outList)
            }
        }

        // 视频模式下的光线拖影
        if (isVideo && AdjustInfoUtils.enabled) {
            // Created once per context with textureId -1 and a zero size; this method does not
            // reset those fields on the cached instance.
            val lightTrail = cachedFilters.getOrPut("lightTrail") {
                LightTrailFilter().apply {
                    tag = "GLFilterLightTrail"
                    textureId = -1
                    outputSize = Size(0, 0)
                }
            } as? LightTrailFilter
            outList.add(lightTrail!!)
        }

        // Scale and squeeze direction are rewritten on every call because the cached filter
        // outlives aspect-ratio and mode changes: video squeezes vertically, photo does not.
        if (AspectRatios.lensType == LensType.Anamorphic) {
            val anamorphicFilter = cachedFilters.getOrPut("anamorphic") {
                AnamorphicFilter().apply {
                    scale = 1f
                    squeezeVertical = true
                }
            } as? AnamorphicFilter
            anamorphicFilter?.scale = AspectRatios.getAspectRatio()
            if (isVideo) {
                anamorphicFilter?.squeezeVertical = true
            } else {
                anamorphicFilter?.squeezeVertical = false
            }
            outList.add(anamorphicFilter!!)
        }
        // The list keeps insertion order: LUT filters, then white balance, preset adjustments,
        // light trail, and anamorphic last.
        return outList
    }

    fun refreshLutList() {
        // currentFilter is kept as it is, even if it is no longer in the reloaded list.
        lutList = FilterStorageManager.getSortedFilters()
        val msg = "refreshLutList lutList ${lutList.size}"
        c_2.b()
        c_2.a_4.C(3, "CameraFilterManager - $msg")
    }

    /** setFilter under the name the filter list's pick handler calls. */
    fun update(filter: LutFilter?) = setFilter(filter)

    /** setFilter under the name the filter-delete confirm calls (null: no filter). */
    fun selectFilter(filter: LutFilter?) = setFilter(filter)

    fun setFilter(filter: LutFilter?) {
        logInfo("NOTAG", "setFilter, 将要设置滤镜为 $filter")
        // A filter whose path fails isPathValid is dropped, so requesting it clears the selection
        // instead of keeping the previous one.
        currentFilter = if (filter == null) {
            null
        } else {
            if (filter.isPathValid()) {
                filter
            } else {
                null
            }
        }

        logInfo("NOTAG", "setFilter, 最终设置滤镜为 $currentFilter")

        // Posts the final id (null when no filter) so listeners see what was actually applied. It
        // then stores that id under last_use_filter, or an empty string when the selection is
        // cleared.
        val observable: Observable<Any?> = LiveEventBus.get("CAMERA_FILTER_CHANGED")
        observable.post(currentFilter?.id)
        val selected = currentFilter
        if (selected != null) {
            MMKV.g().j("last_use_filter", selected.id)
        } else {
            MMKV.g().j("last_use_filter", "")
        }
    }

    /**
     * 按 userTime 降序排列
     */
    fun sortLutList() = lutList.sortWith(SortingComparator(0))
}
