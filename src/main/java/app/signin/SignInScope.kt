package app.signin

/** What Sign in with Apple shares: the value is its "scope" parameter. */
enum class SignInScope(private val value: String) {
    EMAIL("email"),
    NAME("name"),
    ALL("name email");

    fun signal(): String = value
}
