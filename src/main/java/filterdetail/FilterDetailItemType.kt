package filterdetail

/** The rows of the filter detail editor are the filter parameters. */
typealias FilterDetailItemType = app.camera.filter2.FilterParameter
