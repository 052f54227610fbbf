package app.task

import android.os.Bundle
import app.measurement.MeasurementService
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The analytics client: events are handed to its [worker] and logged into [service] there.
 * With no service yet, events are dropped.
 */
open class AnalyticsClient(
    @JvmField val service: MeasurementService?,
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
) {
    fun worker(): ExecutorService = executor

    fun logEventNow(appId: String, eventName: String?, params: Bundle?) {
        service?.logEvent(appId, eventName, params)
    }
}
