/*
 * Holds the suspended state of owner.connect. When resumed, it stores the raw value inside the
 * Result and sets the sign bit of stateFlags. It then calls connect again with null arguments,
 * passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package dorridor

import authclient.AuthServiceClient
import com.paypal.android.platform.authsdk.authinterface.ThirdPartyIdentityConnect
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TokenToCodeContinuation(
    private val owner: AuthServiceClient,
    completion: Continuation<Unit>?
) : ContinuationImpl(completion) {
    var result: Any? = null

    var client: AuthServiceClient? = null
    var listener: ThirdPartyIdentityConnect.Listener? = null

    var stateFlags = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // For a failed Result this holds Kotlin's internal failure wrapper, not the exception
        // itself.
        this.result = result.value
        stateFlags = stateFlags or Integer.MIN_VALUE
        return owner.connect(null, null, null, this)
    }
}
