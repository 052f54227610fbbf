package editdata

/** The editor's adjust state and one adjust value under TaskRunnable's (kinds 14, 17) names. */
typealias EditInfo = app.frame.AdjustInfo

typealias AdjustItem = app.frame.AdjustValue
