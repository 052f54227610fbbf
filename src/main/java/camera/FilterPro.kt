package camera

import app.filter2.LutFilter

/** The controller's name for a members-only filter (LutFilter.locked). */
val LutFilter.needPro: Boolean get() = locked
