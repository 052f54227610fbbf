package app.frame

/** One slider adjustment of an edit state (key, progress). */
typealias Adjust = AdjustValue
