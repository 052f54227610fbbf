package json

import org.json.JSONObject

/** The value under [key] as a Float, or [fallback] when it is missing or not a number. */
fun JSONObject.optFloat(key: String, fallback: Float): Float {
    val value = optDouble(key, Double.NaN)
    return if (value.isNaN()) fallback else value.toFloat()
}
