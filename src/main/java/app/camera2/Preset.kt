package app.camera2

import app.frame.AdjustInfo
import com.valmevik.camera.R
import java.util.Locale

/** A camera preset: its name (the bundled ones are 67, F2, Intax, T2 and Z80) and its adjustments. */
class Preset(val name: String, val config: AdjustInfo) {
    /** The render path's name for [config]. */
    val adjustInfo: AdjustInfo get() = config

    /**
     * The preset's icon: each bundled preset (67, F2, Intax, T2, Z80, matched case-insensitively)
     * has its own; any other preset shows the generic preset icon.
     */
    val iconResId: Int
        get() = when (name.lowercase(Locale.ROOT)) {
            "67" -> R.drawable.icon_preset_67
            "f2" -> R.drawable.icon_preset_f2
            "intax" -> R.drawable.icon_preset_intax
            "t2" -> R.drawable.icon_preset_t2
            "z80" -> R.drawable.icon_preset_z80
            else -> R.drawable.icon_all_preset
        }

    /** [iconResId] under the popup's preset strip's name. */
    fun getIconRes(): Int = iconResId

    /** [config] under the editor's name. */
    val editInfo: AdjustInfo get() = config

    /** A separate preset with the same name and a copy of the adjustments. */
    fun copy(): Preset = Preset(name, AdjustInfo().apply { copyFrom(config) })

    /** The stored form: the adjustment JSON with the preset's name beside its data. */
    fun toJson(): String = config.toJSON().put("name", name).toString()
}
