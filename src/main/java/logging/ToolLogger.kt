/*
 * Turns error reports and plain messages into text tagged TooLargeTool and passes each on with the
 * value 4; one shared instance, built with kind 0, is created on first request.
 */
package logging

import app.camera3.Dismissible
import app.fragment.ErrorLogger

/**
 * Shared implementation of several small interfaces; what [read] returns depends on [kind].
 */
class ToolLogger(@JvmField val kind: Int) :
    Dismissible,
    ErrorLogger {

    companion object {
        @JvmField
        var instance: ToolLogger? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ToolLogger {
            if (instance == null) {
                instance = ToolLogger(0)
            }

            return instance!!
        }
    }

    override fun reportError(exception: RuntimeException) {
        // A null message prints as the word null, and the stack trace follows on its own line.
        val message = exception.message + "\n" + exception.stackTraceToString()
        val value: String = "TooLargeTool - " + message
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(4, value)
    }

    override fun log(message: String) {
        val value: String = "TooLargeTool" + " - " + message
        com.bumptech.glide.c_2.a_4.C(4, value)
    }

    override fun dismiss() {}

    /** Maps 7 to 6 and every other code to 3. */
    fun levelFor(code: Int): Int {
        return if (code == 7) 6 else 3
    }
}
