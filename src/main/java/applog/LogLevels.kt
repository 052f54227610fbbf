package applog

import app.util4.AppUtil

/** "tag - msg" at debug level. */
fun logDebug(tag: String, msg: String) = AppUtil.logDebug(tag, msg)

/** "tag - msg" at info level. */
fun logInfo(tag: String, msg: String) = AppUtil.logInfo(tag, msg)
