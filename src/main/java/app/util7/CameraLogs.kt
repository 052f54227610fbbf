package app.util7

import app.util4.AppUtil

// Logging of the camera session, in "tag - message" lines like the rest of the app.

fun logInfoMultiCamera(tag: String, msg: String) = AppUtil.logInfo(tag, msg)

fun logErrorMultiCamera(tag: String, msg: String) = AppUtil.logError(tag, msg)

fun Throwable.getErrorMessage(): String = AppUtil.getErrorMessage(this)
