package adjustadapter

/** The AI panel's name for the icon-and-slider rows adapter. */
typealias AdjustIconAdapter = app.photoedit.ui.IconAdjustAdapter
