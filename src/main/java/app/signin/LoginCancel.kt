package app.signin

/** The user closed the Sign in with Apple page before it finished. */
object LoginCancel : LoginResult() {
    override fun toString(): String = "Cancel"
}
