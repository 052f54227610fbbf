package util

/** The app logger (debug lines read "tag - msg") and the main-thread handler under TaskRunnable's names. */
typealias Logs = logging.LogUtils

typealias MainThread = app.util4.CommonUtils
