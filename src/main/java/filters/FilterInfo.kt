package filters

/** The filter the detail editor edits is the LUT filter itself. */
typealias FilterInfo = app.filter2.LutFilter
