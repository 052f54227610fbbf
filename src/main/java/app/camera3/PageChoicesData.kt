/*
 * Pairs a page title with its ordered list of ChoiceData options.
 */
package app.camera3

data class PageChoicesData(val pageTitle: String, val choices: List<ChoiceData>)
