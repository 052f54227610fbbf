package app.preset

import app.camera2.Preset
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import org.json.JSONObject
import photo.adjust.AdjustInfoUtils

/**
 * Reads presets. A preset is the adjustment JSON ({"data": {...}}) with a "name"; a bundled asset
 * (.vlp) may hold it raw-deflated, and without a name it is named after its file ("Preset/f2.vlp" is
 * "f2"). Anything unreadable gives null.
 */
object PresetParser {
    @JvmStatic
    fun fromAsset(path: String): Preset? {
        return try {
            val bytes = BaseApp.appHolder.appContext2.assets.open(path).use { it.readBytes() }
            val text = if (bytes.isNotEmpty() && bytes[0] == '{'.code.toByte()) {
                String(bytes, Charsets.UTF_8)
            } else {
                AdjustInfoUtils.inflate(bytes)?.let { String(it, Charsets.UTF_8) } ?: return null
            }
            parse(text, path.substringAfterLast('/').substringBeforeLast('.'))
        } catch (e: Throwable) {
            c_2.a_4.C(5, "PresetParser - fromAsset $path error: $e")
            null
        }
    }

    @JvmStatic
    fun fromJson(json: String): Preset? {
        return try {
            parse(json, "")
        } catch (e: Throwable) {
            c_2.a_4.C(5, "PresetParser - fromJson error: $e")
            null
        }
    }

    private fun parse(json: String, defaultName: String): Preset? {
        val root = JSONObject(json)
        val name = root.optString("name", defaultName).ifEmpty { defaultName }
        if (name.isEmpty()) return null
        return Preset(name, AdjustInfoUtils.parseAdjustInfo(json))
    }
}
