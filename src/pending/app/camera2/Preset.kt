package app.camera2

import app.frame.AdjustInfo

/** A camera preset: its name (the bundled ones are 67, F2, Intax, T2 and Z80) and its adjustments. */
class Preset(val name: String, val config: AdjustInfo) {
    /** The render path's name for [config]. */
    val adjustInfo: AdjustInfo get() = config

    /** The stored form: the adjustment JSON with the preset's name beside its data. */
    fun toJson(): String = config.toJSON().put("name", name).toString()
}
