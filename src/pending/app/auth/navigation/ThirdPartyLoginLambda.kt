/*
 * Forwards an email and password login to LoginClient's authService and passes the given listener
 * along.
 */
package app.auth.navigation

import com.paypal.android.platform.authsdk.authinterface.ThirdPartyIdentityConnect

suspend fun LoginClient.thirdPartyLogin(email: String, password: String, listener: ThirdPartyIdentityConnect.Listener) {
    authService.login( email, password,listener)
}
