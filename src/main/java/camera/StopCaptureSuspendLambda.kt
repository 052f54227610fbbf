/*
 * Stops a session's repeating request and then aborts its in-flight captures. Each call has its
 * own runCatching, so a failure of the first still lets the second run. A null session skips both,
 * and the done message is logged either way.
 */
package camera

import app.text.StringUtils
import app.util7.getErrorMessage
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2

suspend fun stopCapture(
    session: CaptureSessionWrapper
) {
    kotlin.runCatching {
        session.session?.stopRepeating()
    }.onFailure {
        val msg = "session.stopRepeating 失败，原因 ${it.getErrorMessage()}"
        c_2.a_4.C(4, StringUtils.concat(session.tag, " - ", msg))
    }
    kotlin.runCatching {
        session.session?.abortCaptures()
    }.onFailure {
        val msg = "session.abortCaptures 失败，原因 ${it.getErrorMessage()}"
        c_2.a_4.C(4, StringUtils.concat(session.tag, " - ", msg))
    }
    c_2.a_4.C(4, t6_2.j(session.tag, "tag", session.tag, " - ", "stopRepeating done"))
}
