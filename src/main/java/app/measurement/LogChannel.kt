package app.measurement

import android.util.Log

/**
 * One level of the measurement log ([priority] is an android.util.Log priority). A line is
 * the message followed by its arguments; the service/local flags only pick the channel.
 */
class LogChannel(private val tag: String, private val priority: Int) {

    fun log(message: String?) = write(message)

    fun logOne(arg: Any?, message: String?) = write(message, arg)

    fun logTwo(arg1: Any?, arg2: Any?, message: String?) = write(message, arg1, arg2)

    fun logThree(message: String?, arg1: Any?, arg2: Any?, arg3: Any?) = write(message, arg1, arg2, arg3)

    private fun write(message: String?, vararg args: Any?) {
        if (!Log.isLoggable(tag, priority)) return
        val line = StringBuilder(message ?: "")
        for ((i, arg) in args.withIndex()) {
            line.append(if (i == 0) ": " else ", ").append(arg)
        }
        Log.println(priority, tag, line.toString())
    }
}

/** The measurement log: one channel per level, errors and warnings split by where they arose. */
class MeasurementLogger(tag: String = "FA") {
    @JvmField val debug = LogChannel(tag, Log.DEBUG)
    @JvmField val verbose = LogChannel(tag, Log.VERBOSE)
    @JvmField val info = LogChannel(tag, Log.INFO)
    @JvmField val error = LogChannel(tag, Log.ERROR)
    @JvmField val serviceError = LogChannel(tag, Log.ERROR)
    @JvmField val localError = LogChannel(tag, Log.ERROR)
    @JvmField val warning = LogChannel(tag, Log.WARN)
    @JvmField val serviceWarning = LogChannel(tag, Log.WARN)
    @JvmField val localWarning = LogChannel(tag, Log.WARN)
}

/** Something that owns a measurement log. */
interface MeasurementHost {
    fun logger(): MeasurementLogger
}
