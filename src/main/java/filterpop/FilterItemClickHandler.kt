package filterpop

/**
 * Where the filter popup's list sends a tapped row (FilterListView): CameraDelegate built with the
 * popup, whose setFilterAt/setCurrentFilter apply the filter or open its set.
 */
typealias FilterItemClickHandler = app.camera.delegate.CameraDelegate
