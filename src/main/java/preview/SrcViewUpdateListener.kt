/*
 * Gives gallery.SrcViewUpdater the name the preview code imports it by.
 */
package preview

typealias SrcViewUpdateListener = gallery.SrcViewUpdater
