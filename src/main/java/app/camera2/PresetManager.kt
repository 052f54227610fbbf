/*
 * Keeps the camera's preset list and the chosen preset's index in one process-wide object. On
 * first access, init picks a path from the value stored under key_preset_version. One path builds
 * the list from bundled .vlp assets and saves it in the background. The other rebuilds it from
 * stored entries whose keys start with preset_. Either way the list is then reordered by a fixed
 * name list. selectPreset records an index and posts Camera_OnPresetSelected with no payload, so
 * listeners must read selectedPreset themselves.
 */
package app.camera2

import app.preset.PresetParser
import app.util4.AppUtil
import app.util6.CollectionUtils
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

// 预设管理工具类
object PresetManager {
    private lateinit var presetList: ArrayList<Preset>
    var selectedIndex: Int
    private var defaultIndex: Int

    /**
     * Runs once, on the thread that first touches PresetManager, so that caller pays for asset
     * parsing or for loading the stored entries.
     */
    init {
        val savedVersion = MMKV.n("preset").d(0,
            "key_preset_version"
        )
        AppUtil.logInfo("PresetManager", "initPresetData, 存储中的 version: $savedVersion")
        if (savedVersion == 0) {
            AppUtil.logInfo(
                "PresetManager",
                "initPresetData, 没有版本号信息，直接生成数据，并存储"
            )
            val loadedPresets = ArrayList<Preset>()
            val preset67 = PresetParser.fromAsset("Preset/67.vlp")
            // Each asset whose parse returns null is left out, so this branch can end with fewer
            // than five presets.
            if (preset67 != null) {
                loadedPresets.add(preset67)
            }
            val preset5e = PresetParser.fromAsset("Preset/f2.vlp")
            if (preset5e != null) {
                loadedPresets.add(preset5e)
            }
            val preset5f = PresetParser.fromAsset("Preset/intax.vlp")
            if (preset5f != null) {
                loadedPresets.add(preset5f)
            }
            val preset5g = PresetParser.fromAsset("Preset/T2.vlp")
            if (preset5g != null) {
                loadedPresets.add(preset5g)
            }
            val preset5x = PresetParser.fromAsset("Preset/z80.vlp")
            if (preset5x != null) {
                loadedPresets.add(preset5x)
            }
            presetList = loadedPresets

            // 保存后，包括预设数据和版本信息
            // The save runs on GlobalScope, so it is not tied to any lifecycle and init returns
            // before it finishes.
            GlobalScope.launch {
                // The job receives loadedPresets itself. The reordering below builds a new list
                // instead of changing this one, so the job sees the asset order.
                val save: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = SavePresetsJob(loadedPresets)
                save(this)
                // This call with 1 runs only after save(this) has returned, inside the same
                // coroutine.
                MMKV.n("preset").h(1, "key_preset_version")
            }
        } else if (savedVersion == 1) {
            AppUtil.logInfo(
                "PresetManager",
                "initPresetData, 存储中有版本号和当前版本号一致，从存储中读取数据"
            )
            val keyList = MMKV.n("preset").a()
            if (keyList != null) {
                val loadedPresets = ArrayList<Preset>()
                // The key order here does not matter, because the list is re-sorted by name below.
                // The preset_ prefix check is case-sensitive, and entries whose JSON fails to
                // parse are dropped.
                for (key in keyList) {
                    if (key.startsWith("preset_", false)) {
                        val json = MMKV.n("preset").f(key, "") ?: ""
                        val preset = PresetParser.fromJson(json)
                        if (preset != null) {
                            loadedPresets.add(preset)
                        }
                    }
                }
                presetList = loadedPresets
            }
        }
        // Order the presets by this fixed list of names
        val currentList = presetList
        val orderedList = ArrayList<Preset>()
        // Names are lowercased with Locale.ROOT before comparing, and presets whose names are not
        // among these five are dropped. For example, names [67, F2, intax, T2, z80] become [F2,
        // T2, intax, z80, 67]. Two presets both named f2 would both be kept, side by side.
        val nameOrder = arrayOf("f2", "t2", "intax", "z80", "67")
        for (s in nameOrder) {
            for (preset in currentList) {
                if (preset.name.lowercase(Locale.ROOT) == s) {
                    orderedList.add(preset)
                }
            }
        }
        presetList = orderedList
        val msg = "initPresetData, 加载数量: ${presetList.size} savedVersion: ${MMKV.n("preset").d(0, "key_preset_version")}"
        c_2.b()
        c_2.a_4.C(3, "PresetManager - $msg")
        // -1 stands for no selection until selectPreset is called.
        selectedIndex = -1
        defaultIndex = -1
    }

    val selectedPreset: Preset?
        @JvmName("selectedPresetOrNull") get() = CollectionUtils.getOrNull(selectedIndex, presetList)

    /**
     * Unlike the ordering in init, this compares names exactly and case-sensitively, and it
     * returns the first match or null.
     */
    fun findPresetByName(name: String): Preset? {
        return presetList.find { preset -> preset.name == name }
    }

    /** [getPresets] as a property (the view finder's name). */
    val presets: ArrayList<Preset>
        /**
         * Hands out the live list, as getPresets does, so any change a caller makes shows up in
         * every later lookup here.
         */
        @JvmName("presets") get() = presetList

    /** [selectedPreset] as the filter popup calls it. */
    fun getSelectedPreset(): Preset? = selectedPreset

    /** The pick the popup's cancel last cleared (it records selectedIndex after deselecting). */
    var lastSelectedIndex = -1

    fun getPresets(): ArrayList<Preset> {
        return presetList
    }

    /**
     * The index is stored before the event is posted, so observers that read selectedPreset on the
     * event see the new pick.
     */
    fun selectPreset(index: Int) {
        selectedIndex = index
        LiveEventBus.get<Any?>("Camera_OnPresetSelected")
            .post(null)
    }
}
