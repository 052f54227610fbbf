/*
 * Holds a failed sign-in's error, with equality and hashing based on that error.
 */
package app.signin

class SignInFailure(error: IllegalArgumentException?) : LoginResult() {
    val error: Throwable? = error

    override fun toString(): String {
        return "Failure(error=$error)"
    }

    override fun hashCode(): Int {
        // A null error hashes to 0.
        return error.hashCode()
    }

    /**
     * Throwable does not override equals, so two failures are equal only when they hold the same
     * exception object.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SignInFailure -> false
            else -> error == other.error
        }
    }
}
