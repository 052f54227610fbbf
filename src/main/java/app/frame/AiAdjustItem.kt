package app.frame

/** A portrait beauty item is a FrameSpec (label, progress or per-image weights). */
typealias AiAdjustItem = FrameSpec
