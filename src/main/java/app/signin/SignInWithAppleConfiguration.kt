/*
 * Holds the settings for a Sign in with Apple request. Client ID and redirect address are the same
 * for every instance, so in practice equality and hashing come down to scope and responseType.
 */
package app.signin

class SignInWithAppleConfiguration(val scope: String?, val responseType: String?) {
    val clientId: String = "YOUR_SIGN_IN_WITH_APPLE_CLIENT_ID"
    val redirectUri = "https://signin.example"

    override fun toString(): String {
        return "SignInWithAppleConfiguration(clientId=$clientId, redirectUri=$redirectUri, scope=$scope, responseType=$responseType)"
    }

    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + redirectUri.hashCode()
        // A null scope or responseType contributes 0 to the hash.
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (responseType?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SignInWithAppleConfiguration -> false
            else -> clientId == other.clientId && redirectUri == other.redirectUri && scope == other.scope && responseType == other.responseType
        }
    }
}
