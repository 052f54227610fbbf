package support

/** String joins under the gesture and aux-line code's name. */
typealias Helpers = app.text.TextUtil
