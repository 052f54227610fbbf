package app.histogram

/**
 * Per-channel counts over [buckets] bins (red, green, blue and luminance), with the largest count
 * seen in each channel.
 */
class Histogram(val buckets: Int) {
    val red = IntArray(buckets)
    val green = IntArray(buckets)
    val blue = IntArray(buckets)
    val luminance = IntArray(buckets)
    var maxRed = 0
    var maxGreen = 0
    var maxBlue = 0
    var maxLuminance = 0
}
