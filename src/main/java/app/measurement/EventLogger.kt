package app.measurement

import android.os.Bundle

/** Logs an analytics event for an app id. */
interface EventLogger {
    fun logEvent(appId: String?, eventName: String?, params: Bundle?)
}
