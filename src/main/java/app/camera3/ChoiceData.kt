/*
 * Holds one option with a title, a mutable selected flag and a click handler.
 */
package app.camera3

data class ChoiceData(val title: String, var isSelect: Boolean, val clickAction: (android.view.View) -> Unit)
