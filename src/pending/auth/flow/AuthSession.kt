/*
 * Pairs an authentication context and listener with a random UUID, made once per session, as its
 * request id.
 */
package auth.flow

import com.paypal.android.platform.authsdk.authinterface.Authentication
import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext
import java.util.UUID

class AuthSession(
    val authContext: AuthenticationContext,
    val listener: Authentication.Listener
) {
    val requestId: String = UUID.randomUUID().toString()
}
