/*
 * Lets app.list code name app.callback.ListCallback without importing that package.
 */
package app.list

typealias ListCallback = app.callback.ListCallback
