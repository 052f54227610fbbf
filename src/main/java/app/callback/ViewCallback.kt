package app.callback

/** A callback that carries the view it reports for (the frame-type list's click path reads it back). */
interface ViewCallback {
    val view: Any?
}
