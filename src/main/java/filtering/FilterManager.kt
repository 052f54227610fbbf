package filtering

/** The editor's filter manager is app.imaging.GLFilterManager (PhotoEditActivity hands it to GLRenderStep). */
typealias FilterManager = app.imaging.GLFilterManager
