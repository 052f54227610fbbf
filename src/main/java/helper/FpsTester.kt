package helper

/** The frame-rate probe the controller arms (targetFps, startTime, callback). */
typealias FpsTester = photo.adjust.AdjustWaitState
