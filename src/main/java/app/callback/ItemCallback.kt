package app.callback

/** The frame-type list's click callback: it hands out the list view it serves (ViewCallback). */
typealias ItemCallback = ViewCallback
