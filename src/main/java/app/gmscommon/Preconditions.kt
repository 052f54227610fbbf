package app.gmscommon

/** Argument checks of the sign-in setup (Play services' Preconditions, in the order the app passes them). */
object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = com.google.android.gms.common.internal.Preconditions.checkNotNull(value)

    @JvmStatic
    fun <T> checkNotNullWithMessage(value: T?, message: Any): T =
        value ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun checkNotEmpty(value: String?): String = com.google.android.gms.common.internal.Preconditions.checkNotEmpty(value)

    @JvmStatic
    fun checkArgument(message: Any, expression: Boolean) {
        com.google.android.gms.common.internal.Preconditions.checkArgument(expression, message)
    }
}
