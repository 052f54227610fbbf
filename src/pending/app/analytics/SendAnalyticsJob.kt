/*
 * Sends one analytics event for eventName, built from the frame's environment, device info and
 * handler, with the timestamp taken when the call starts. A response error is only logged at debug
 * level, and a CheckoutException is caught and dropped, so neither reaches the caller.
 */
package app.analytics

import android.util.Log
import app.bridge.ActionHandler
import checkout.core.CheckoutException
import checkout.core.Environment
import repository.FrameDataRepo

internal suspend fun sendAnalyticsJob(
    frame: FrameDataRepo,
    eventName: String
) {
    val timestamp = System.currentTimeMillis()

    try {
        val deviceInfo = (frame.deviceInfoProvider as DeviceInfoProvider).getDeviceInfo()
        // The environment is sent as its name in lowercase, and orderId is left null.
        val analyticsEvent = AnalyticsEventData(
            environment = (frame.environment as Environment).name.lowercase(),
            eventName = eventName,
            timestamp = timestamp
        )

        val response = (frame.handler as ActionHandler).sendTrackingEvent(
            analyticsEvent,
            deviceInfo
        )

        response.error?.message?.let { error ->
            Log.d("[PayPal SDK]", "Failed to send analytics: $error")
        }
    } catch (error: CheckoutException) {
        error.message
    }
}
