package app.log

/** Tag-and-message debug lines into the app's logger (c_2), written as "tag - msg". */
object LogUtils {
    @JvmStatic
    fun log(tag: String, msg: String) = logging.LogUtils.debug(tag, msg)

    @JvmStatic
    fun logD(tag: String, msg: String) = log(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = logging.LogUtils.debug(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = logging.LogUtils.info(tag, msg)

    @JvmStatic
    fun logI(tag: String, msg: String) = i(tag, msg)
}
