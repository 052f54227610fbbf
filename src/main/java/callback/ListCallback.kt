/*
 * Makes app.callback.ListCallback usable from the callback package as the same type.
 */
package callback

typealias ListCallback = app.callback.ListCallback
