package adjustadapter

/** The AI beauty list's adapter, under the name its panel creates it by. */
typealias AdjustIconAdapter = app.photoedit.ui.IconAdjustAdapter
