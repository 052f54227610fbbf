package palette

import app.frame.HslData
import org.json.JSONObject

/** Reads HSL channels saved by HslData.toJson (one object per colour name); missing channels stay neutral. */
fun JSONObject.parseColorPalette(): HslData {
    val data = HslData()
    optJSONObject("red")?.let { data.red.fromJson(it) }
    optJSONObject("orange")?.let { data.orange.fromJson(it) }
    optJSONObject("yellow")?.let { data.yellow.fromJson(it) }
    optJSONObject("green")?.let { data.green.fromJson(it) }
    optJSONObject("cyan")?.let { data.cyan.fromJson(it) }
    optJSONObject("blue")?.let { data.blue.fromJson(it) }
    optJSONObject("purple")?.let { data.purple.fromJson(it) }
    optJSONObject("pink")?.let { data.pink.fromJson(it) }
    return data
}
