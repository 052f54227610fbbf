package app.bridge

/**
 * A pair of values held for the role [kind] names. The signed-in user (AppUtil.userInfo) keeps its
 * UserData in [primary] and its LoginContent in [secondary].
 */
open class ActionHandler(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
)
