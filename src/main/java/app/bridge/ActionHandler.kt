package app.bridge

/**
 * A pair of values held for the role [kind] names. The signed-in user (AppUtil.userInfo) keeps its
 * UserData in [primary] and its LoginContent in [secondary].
 */
open class ActionHandler(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) {
    /** The signed-in user's LoginContent under the name its readers use. */
    val content: Any? get() = secondary

    val data: Any? get() = secondary
}
