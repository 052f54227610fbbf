/*
 * Exchanges an access token for a code through the owner's TokenToCodeApi and turns every outcome
 * into a ResultStatus. Headers come from the owner's client config plus a bearer token. The
 * request comes from owner.buildTokenToCodeRequest. A successful body becomes TokenToCodeData; an
 * error body is parsed as one of two shapes, depending on whether the status is 401. Only
 * IOException is caught, so any other exception, such as a failed cast, reaches the caller.
 */
package dorridor

import com.google.gson.Gson
import com.paypal.android.platform.authsdk.authcommon.model.AuthenticationError
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.android.platform.authsdk.authcommon.network.utils.AuthHeaderBuilder
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponse401
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeOperationErrorServerResponseNon401
import com.paypal.android.platform.thirdpartytokentocode.domain.TokenToCodeData
import java.io.IOException
import tokenservice.AdjustChangeHandler

class TokenToCodeCall(
    private val owner: AdjustChangeHandler,
    private val input: TokenToCodeInputData
) {
    suspend fun run(): ResultStatus<TokenToCodeData> {
        return try {

            val headers = AuthHeaderBuilder(owner.clientConfig as ClientConfig).buildHeaderMap()
            // A null token still sends the header, as "Bearer " with nothing after it.
            headers["Authorization"] = "Bearer ${input.accessToken ?: ""}"

            val request = owner.buildTokenToCodeRequest(input)
            val response = (owner.api as TokenToCodeApi).exchangeToken(request, headers)

            if (response.isSuccessful) {
                // A successful response with no body is reported as NO_DATA_FOUND, not as success.
                val data = response.body() ?: return ResultStatus.withException(
                    AuthenticationError.Network("Data not found", errorCode = "NO_DATA_FOUND")
                )

                // The body is round-tripped through JSON into TokenToCodeData. A second conversion
                // supplies the correlation id, which is null when metadata is absent.
                ResultStatus.withSuccess(
                    Gson().fromJson(Gson().toJson(data), TokenToCodeData::class.java),
                    Gson().fromJson(
                        Gson().toJson(data),
                        TokenToCodeData::class.java
                    ).metadata?.correlationId
                )

            } else {
                val errorData = response.errorBody() ?: return ResultStatus.withException(
                    AuthenticationError.Network("network exception", errorCode = "NETWORK_EXCEPTION")
                )

                // For 401 the correlation id is a fixed marker string, not a value from the body.
                if (response.code() == 401) {
                    val errorResponse =
                        Gson().fromJson(
                            errorData.charStream(),
                            TokenToCodeOperationErrorServerResponse401::class.java
                        )

                    ResultStatus.withException(
                        AuthenticationError.Network(
                            errorCode = errorResponse.error ?: "GENERIC_ERROR",
                            message = errorResponse.error_description ?: "GENERIC_ERROR"
                        ),
                        correlationId = "NO_CAL_ID_WITH_401"
                    )
                } else {
                    val errorResponse =
                        Gson().fromJson(
                            errorData.charStream(),
                            TokenToCodeOperationErrorServerResponseNon401::class.java
                        )

                    // Missing fields fall back to GENERIC_ERROR. For example, a 500 whose body has
                    // result.code "X" and no message yields errorCode "X" and message
                    // GENERIC_ERROR. Its correlation id comes from the body's metadata, or is null
                    // if there is none.
                    ResultStatus.withException(
                        AuthenticationError.Network(
                            errorCode = errorResponse.result.code ?: "GENERIC_ERROR",
                            message = errorResponse.result.message ?: "GENERIC_ERROR"
                        ),
                        correlationId = errorResponse.metadata?.correlationId
                    )
                }
            }
        } catch (ioException: IOException) {
            // The IOException's cause, not the exception itself, is passed on, and a null message
            // becomes an empty string.
            ResultStatus.withException(
                AuthenticationError.Network(
                    message = ioException.message ?: "",
                    throwable = ioException.cause,
                    errorCode = "NETWORK_EXCEPTION"
                ),
            )
        }
    }
}
