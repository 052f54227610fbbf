/*
 * Builds one challenge for a session and passes the handler's response back to the client. It
 * builds a SplitLogin when the session's context reports LoggedIn and a PartnerAuthLLS otherwise;
 * both carry the session's request id, the challenge id and the passed context's flow name.
 */
package auth.flow

import auth.service.AuthServiceClient
import com.paypal.android.platform.authsdk.authcommon.Challenge
import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext
import com.paypal.android.platform.authsdk.authinterface.AuthenticationState

suspend fun challengeJob(
    client: AuthServiceClient,
    session: AuthSession,
    challengeId: String,
    authContext: AuthenticationContext
) {
    // Throws ClassCastException if the client's handler is not a CaptureSessionWrapper.
    val ws: CaptureSessionWrapper = client.challengeHandler as CaptureSessionWrapper
    val defaultFlowName = authContext.flowName
    val defaultChallenge = when(session.authContext.authState) {
        AuthenticationState.LoggedIn -> {
            Challenge.SplitLogin(session.requestId, challengeId, defaultFlowName)
        }
        else -> {
            Challenge.PartnerAuthLLS(session.requestId, challengeId, defaultFlowName)
        }
    }
    val resp = ws.handleChallenge(defaultChallenge)
    client.handleChallengeResult(resp)
}
