/*
 * Pairs a resource id with an optional title, empty by default.
 */
package app.frame

class TitledResId @JvmOverloads constructor(@JvmField val resId: Int, @JvmField val title: String = "")
