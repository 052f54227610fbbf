package app.frame

/** The adjustments applied inside (or, inverted, outside) a mask: EditState's sliders, split tone, HSL and curve. */
typealias MaskAdjustInfo = EditState
