package app.filter2

data class LutFilterDesc(
    val desc: String,
    val userName: String,
    val userDesc: String,
    val userCertified: String,
    val descList: List<Any>
) {

    /**
     * Empty texts and list; LutFilter uses this as its default desc.
     */
    constructor() : this("", "", "", "", mutableListOf())
}
