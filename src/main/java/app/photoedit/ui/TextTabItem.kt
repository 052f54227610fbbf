package app.photoedit.ui

/** One text tab: its label and the action run when it is tapped (MaskConfigState's label/callback). */
typealias TextTabItem = MaskConfigState
