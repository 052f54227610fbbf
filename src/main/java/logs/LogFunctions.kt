package logs

import app.log.AppLog

/** Info log under a tag, for the camera filter code that logs without a logger object. */
fun logInfo(tag: String, msg: String) = AppLog.logInfo(tag, msg)
