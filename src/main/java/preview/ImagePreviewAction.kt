package preview

/**
 * The filter introduction's image tap: the popup (primary) and the filter's LutFilterDesc
 * (secondary), which ImageClickListener opens in the full-screen viewer.
 */
typealias ImagePreviewAction = app.bridge.ActionHandler
