/*
 * Holds a filter's description text and author fields; the no-argument form leaves every field
 * empty.
 */
package app.filter2

data class LutFilterDesc(
    val descText: String,
    val userName: String,
    val userDesc: String,
    val userCertified: String,
    val descList: List<Any>
) {

    constructor() : this("", "", "", "", mutableListOf())

    /** The description text. */
    val desc: String get() = descText
}
