/*
 * Exposes app.callback.ListCallback under the listener package.
 */
package listener

typealias ListCallback = app.callback.ListCallback
