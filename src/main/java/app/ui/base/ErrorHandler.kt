/*
 * Handles a failed network request. It logs the message and stack trace at error level, then shows
 * a toast chosen by exception type. Timeouts and connection or host failures show fixed string
 * resources. Anything else shows the exception message with a failure icon, or a generic
 * response-error string when the message is null.
 */
package app.ui.base

import android.widget.Toast
import app.util4.ToastUtils
import com.bumptech.glide.c_2
import com.valmevik.lib_base.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 网络错误处理
 */
class ErrorHandler(target: BaseActivity<*>) :
        Function1<Throwable, Unit> {

    /**
     * The activity is used only to read strings and its application context.
     */
    private var context = target


    override fun invoke(e: Throwable) {
        e.message
        val msg = "网络请求错误：${e.message} ${e.stackTraceToString()}"
        // Error-level log entry
        c_2.a_4.C(6, "NOTAG - " + ("EOF : " + msg))
        e.stackTraceToString()
        when (e) {
            is SocketTimeoutException -> {
                //请求超时
                Toast.makeText(context.applicationContext, context.getString(R.string.request_time_out), Toast.LENGTH_SHORT).show()
            }
            is ConnectException, is UnknownHostException -> {
                //连接不上服务器
                Toast.makeText(context.applicationContext, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
            }
            else -> {
                ToastUtils.showToast(R.drawable.icon_progress_fail, e.message ?: context.getString(R.string.response_error))
            }
        }
    }
}
