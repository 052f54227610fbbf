package analytics

import android.os.Bundle
import com.google.android.gms.internal.measurement.n1_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An event logged through the analytics bridge lands in the measurement service's local SQLite store. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsBridgeTest {

    @Test
    fun loggedEventLandsInLocalStore() {
        val app = RuntimeEnvironment.getApplication()
        val bridge = AnalyticsBridge(n1_2.a(app))

        bridge.logEvent("app", "filter_selected", Bundle().apply { putString("filter", "Forbearance"); putLong("intensity", 80) })
        // Requests run in order, so once this read (5 s budget) answers the event is stored.
        bridge.getUserProperties("app", "", false)

        LocalEventStore(app).readableDatabase.rawQuery(
            "SELECT origin, params FROM events WHERE name = ?", arrayOf("filter_selected")
        ).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("app", c.getString(0))
            val params = LocalEventStore.toBundle(c.getString(1))
            assertEquals("Forbearance", params.getString("filter"))
            assertEquals(80L, params.getLong("intensity"))
        }
    }
}
