package util

import app.util4.AppUtil

/** The message of this throwable as the app logs it. */
fun Throwable.getErrorMessage(): String = AppUtil.getErrorMessage(this)
