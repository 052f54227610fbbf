package app.bridge

import com.brabemex.lib_base.data.UserData

/**
 * A pair of values held for the role [kind] names. The signed-in user (AppUtil.userInfo) keeps its
 * UserData in [primary] and its LoginContent in [secondary].
 */
open class ActionHandler(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) {
    /** The (primary, secondary, kind, flag) form some creators use; the flag selects nothing. */
    constructor(primary: Any?, secondary: Any?, kind: Int, flag: Boolean) : this(kind, primary, secondary)

    /**
     * The signed-in user's name as shown and edited: the username without the "@valmevik" the
     * rename page appends when it sends a new name.
     */
    @get:JvmName("displayNameValue")
    val displayName: String?
        get() = (primary as? UserData)?.username?.removeSuffix("@valmevik")

    fun getDisplayName(): String? = displayName

    /** The signed-in user's LoginContent under the name its readers use. */
    val content: Any? get() = secondary

    val data: Any? get() = secondary

    val value: Any? get() = secondary
}
