package transport.storage

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** Keeps the counts of events the store dropped, per transport (log source) and reason. */
interface EventStore {
    fun recordDropped(count: Int, reason: LogEventDropped.Reason, transportName: String)
}
