/*
 * Token response; getToken joins the type and the token with a space, e.g. "Bearer abc".
 */
package com.brabemex.lib_base.data

data class LoginData(
    val access_token: String,
    val refresh_token: String,
    val expires_in: Long,
    val token_type: String,
    val scope: String
) {
    fun getToken(): String {
        return "$token_type $access_token"
    }
}
