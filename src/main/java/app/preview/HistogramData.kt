package app.preview

import app.histogram.Histogram

/**
 * Channel histograms as the curve editor draws them: counts per bin and the largest count of each
 * channel. Empty by default; made from an [Histogram] for a real image.
 */
class HistogramData(
    val lumHistogram: IntArray = IntArray(0),
    val lumMax: Int = 0,
    val redHistogram: IntArray = IntArray(0),
    val redMax: Int = 0,
    val greenHistogram: IntArray = IntArray(0),
    val greenMax: Int = 0,
    val blueHistogram: IntArray = IntArray(0),
    val blueMax: Int = 0
) {
    constructor(histogram: Histogram) : this(
        histogram.luminance, histogram.maxLuminance,
        histogram.red, histogram.maxRed,
        histogram.green, histogram.maxGreen,
        histogram.blue, histogram.maxBlue
    )
}
