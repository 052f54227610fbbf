package dialog

/**
 * What the trash's permanent delete reports to: the grid's adapter, the follow-up and the selection
 * (SignatureClickHandler's three slots, in that order).
 */
typealias DeleteCallback = app.filter2.SignatureClickHandler
