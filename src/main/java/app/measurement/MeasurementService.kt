package app.measurement

import android.os.Bundle

/** The measurement service: its log, and the events logged so far, oldest first. */
class MeasurementService(@JvmField val logger: MeasurementLogger) : MeasurementHost {

    class Event(val appId: String, val name: String?, val params: Bundle?)

    private val events = ArrayList<Event>()

    override fun logger(): MeasurementLogger = logger

    @Synchronized
    fun logEvent(appId: String, name: String?, params: Bundle?) {
        events.add(Event(appId, name, params?.let { Bundle(it) }))
        logger.verbose.logTwo(appId, name, "Logging event")
    }

    @Synchronized
    fun events(): List<Event> = ArrayList(events)

    companion object {
        /** Fails unless [component] has been created. */
        @JvmStatic
        fun checkReady(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
