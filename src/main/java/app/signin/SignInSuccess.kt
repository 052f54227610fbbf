/*
 * Holds a successful sign-in's authorization code, ID token and user, with value-style equality,
 * hashing and text over all three.
 */
package app.signin

class SignInSuccess(
    val authorizationCode: String?,
    val idToken: String?,
    val user: AppUser?,
): LoginResult() {
    override fun toString(): String {
        return "Success(authorizationCode=$authorizationCode, idToken=$idToken, user=$user)"
    }

    override fun hashCode(): Int {
        // Each nullable field hashes to 0 when null and is combined with the factor 31.
        var result = authorizationCode.hashCode()
        result = 31 * result + idToken.hashCode()
        result = 31 * result + user.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SignInSuccess -> false
            else -> authorizationCode == other.authorizationCode && idToken == other.idToken && user == other.user
        }
    }
}
