package threads

import app.util7.CommonUtils

/** The thread label the surface callbacks put before their log lines ("id-name"). */
object ThreadInfo {
    @JvmStatic
    fun describe(thread: Thread): String = CommonUtils.getThreadLabel(thread)
}
