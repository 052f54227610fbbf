package app.imaging

/** TileProcessor's completion callbacks, under the names it uses. */
typealias TileTimingLogCallback = RenderSummaryLogger
typealias RenderTimingLogCallback = RenderTimingLogger
