/*
 * Top-level shortcuts that forward debug logging and throwable formatting to AppUtil.
 */
package app.log

import app.util4.AppUtil

fun logDebug(tag: String, msg: String) = AppUtil.logDebug(tag, msg)

fun formatThrowable(e: Throwable): String = AppUtil.errorString(e)
