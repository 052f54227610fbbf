/*
 * Turns email register, verify and reset-password responses into calls of a (success, code)
 * callback, and sends a status message for each through c_2.a_4.C with 4. The handlers named
 * Failed always report false with the server code, while the Response handlers pass
 * response.success through. emailResponseLambda picks one of three of these handlers by mode.
 */
package app.camera.account

import app.text.StringUtils
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2

/**
 * This is the login failure path. It reports false whatever response.success holds, so the caller
 * learns only the server code.
 */
fun emailLoginFailed(response: BaseResponse<*>, callback: Function2<Boolean, String, Unit>) {
    c_2.b()
    c_2.a_4.C(4, "CameraEmailLoginViewModel - requestEmailLogin back error")
    callback.invoke(false, response.code)
}

/**
 * The message joins success, code, message and data with single spaces. With success true and code
 * "0" it begins "requestEmailRegister back true 0 ", then the message and data follow. Unlike the
 * other handlers here, it does not call c_2.b() first.
 */
fun emailRegisterResponse(response: BaseResponse<*>, callback: Function2<Boolean, String, Unit>) {
    val tag = "CameraEmailRegisterViewModel - "
    val msgBuilder = StringBuilder("requestEmailRegister back ").append(response.success).append(" ").append(response.code).append(" ").append(response.message).append(" ").append(response.data)
    val msg = msgBuilder.toString()
    val logMsg = StringUtils.concatChecked(msg, "msg", tag, msg)
    c_2.a_4.C(4, logMsg)
    callback.invoke(response.success, response.code)
}

fun emailRegisterFailed(response: BaseResponse<*>, callback: Function2<Boolean, String, Unit>) {
    c_2.b()
    c_2.a_4.C(4, "CameraEmailRegisterViewModel - requestEmailRegister back error")
    callback.invoke(false, response.code)
}

fun emailVerifyFailed(response: BaseResponse<*>, callback: Function2<Boolean, String, Unit>) {
    c_2.b()
    c_2.a_4.C(4, "CameraEmailRegisterViewModel - requestEmailVerify back error")
    callback.invoke(false, response.code)
}

/**
 * Builds the same space-joined text as the register handler, adds the tag in front by plain
 * concatenation, and forwards response.success and code unchanged.
 */
fun emailResetResponse(response: BaseResponse<Unit>, callback: Function2<Boolean, String, Unit>) {
    val tag = "CameraEmailRegisterViewModel - "
    val msgBuilder = StringBuilder("requestEmailResetPassword back ").append(response.success).append(" ").append(response.code).append(" ").append(response.message).append(" ").append(response.data)
    val msg = msgBuilder.toString()
    val logMsg = tag + msg
    c_2.b()
    c_2.a_4.C(4, logMsg)
    callback.invoke(response.success, response.code)
}

fun emailResetFailed(response: BaseResponse<*>, callback: Function2<Boolean, String, Unit>) {
    c_2.b()
    c_2.a_4.C(4, "CameraEmailRegisterViewModel - requestEmailResetPassword back error")
    callback.invoke(false, response.code)
}

fun emailVerifyResponse(response: BaseResponse<Unit>, callback: Function2<Boolean, String, Unit>) {
    val tag = "CameraEmailRegisterViewModel - "
    val msgBuilder = StringBuilder("requestEmailVerify back ").append(response.success).append(" ").append(response.code).append(" ").append(response.message).append(" ").append(response.data)
    val msg = msgBuilder.toString()
    val logMsg = tag + msg
    c_2.b()
    c_2.a_4.C(4, logMsg)
    callback.invoke(response.success, response.code)
}

/**
 * Gives the same message and result as emailVerifyFailed: false together with the response code.
 */
fun emailVerifyResetFailed(response: BaseResponse<*>, callback: Function2<Boolean, String, Unit>) {
    c_2.b()
    c_2.a_4.C(4, "CameraEmailRegisterViewModel - requestEmailVerify back error")
    callback.invoke(false, response.code)
}

/**
 * The response step of the register screen's requests: mode 1 is the register answer, 2 a failed
 * register, anything else a failed verify. [callback] takes (success, server code).
 */
@Suppress("UNCHECKED_CAST")
fun emailResponseLambda(callback: Function2<*, *, *>, mode: Int): suspend (BaseResponse<*>) -> Unit = { response ->
    val result = callback as Function2<Boolean, String, Unit>
    when (mode) {
        1 -> emailRegisterResponse(response, result)
        2 -> emailRegisterFailed(response, result)
        else -> emailVerifyFailed(response, result)
    }
}
