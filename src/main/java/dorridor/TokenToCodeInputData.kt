/*
 * Carries the nullable access token and intent name for one token exchange.
 */
package dorridor

data class TokenToCodeInputData (
    val accessToken: String?,
    val intentName: String?
)
