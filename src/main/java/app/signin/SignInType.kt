package app.signin

/** What Sign in with Apple returns: the value is its "response_type" parameter. */
enum class SignInType(private val value: String) {
    CODE("code"),
    ID_TOKEN("id_token"),
    ALL("code id_token");

    fun signal(): String = value
}
