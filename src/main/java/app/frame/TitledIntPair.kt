/*
 * Pairs two ints with an optional title that defaults to empty.
 */
package app.frame

class TitledIntPair @JvmOverloads constructor(@JvmField val primaryValue: Int, @JvmField val secondaryValue: Int, @JvmField val title: String = "")
