/*
 * Reports the result of a feedback submission to a CameraActionHandler. feedbackResponseLambda
 * sends mode 0 to feedbackSuccess and every other mode to feedbackFailure. Each sends a message
 * through c_2.a_4.C before it invokes the handler.
 */
package app.camera.account

import app.camera.ui.CameraActionHandler
import com.brabemex.lib_base.network.BaseResponse
import com.bumptech.glide.c_2

fun feedbackSuccess(response: BaseResponse<String>, callback: CameraActionHandler) {
    c_2.b()
    c_2.a_4.C(4, "FeedBack - 反馈提交成功")
    // Forwards response.success, so a response routed here with success false still reports false.
    callback.invoke(response.success)
}

fun feedbackFailure(response: BaseResponse<String>, callback: CameraActionHandler) {
    val tag = "FeedBack - "
    val logMsg = tag + ("反馈提交报错 " + response.message + " " + response.data)
    c_2.b()
    c_2.a_4.C(4, logMsg)
    callback.invoke(false)
}

/** The feedback request's response step: mode 0 on success, otherwise failure. */
@Suppress("UNCHECKED_CAST")
fun feedbackResponseLambda(callback: CameraActionHandler, mode: Int): suspend (BaseResponse<String>) -> Unit = { response ->
    if (mode == 0) feedbackSuccess(response, callback) else feedbackFailure(response, callback)
}
