package filters

/** A filter's frame type is its TextBackground (the ordinal is what LutFilter.frameType stores). */
typealias FrameType = app.filter2.TextBackground
