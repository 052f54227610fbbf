/*
 * Immutable value for one analytics event; orderId defaults to null when omitted.
 */
package app.analytics

internal data class AnalyticsEventData(
    val environment: String,
    val eventName: String,
    val timestamp: Long,
    val orderId: String? = null
)
