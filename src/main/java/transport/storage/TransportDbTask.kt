/*
 * Holds one integer kind, a time in milliseconds and a payload, and serves both as a database
 * function and as a task completion listener. Through apply it either purges events older than
 * timeMs, reporting them as dropped, or stores the next request time for a transport context.
 * Through onComplete it treats timeMs as a start time and payload as a Context, and opens the
 * app's Play Store page when the task finished quickly. The payload type must match the path used,
 * or the cast throws.
 */
package transport.storage

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener as CompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import com.google.android.datatransport.runtime.TransportContext as TransportEvent
import com.google.android.datatransport.runtime.util.PriorityMapping

/**
 * Shared task whose behaviour in [apply] depends on [kind]; [payload] holds the
 * object the selected behaviour works on.
 */
class TransportDbTask : DatabaseFunction, CompleteListener<Void> {
    val kind: Int
    val timeMs: Long
    val payload: Any?

    constructor(kind: Int, timeMs: Long, payload: Any?) {
        this.kind = kind
        this.timeMs = timeMs
        this.payload = payload
    }

    /**
     * Builds the purge task: kind 0 with an EventStore payload and timeMs as the cutoff.
     */
    constructor(store: EventStore, timeMs: Long) {
        this.kind = 0
        this.timeMs = timeMs
        this.payload = store
    }

    /**
     * The input must be an SQLiteDatabase.
     */
    override fun apply(input: Any?): Any? {
        val database: SQLiteDatabase = input as SQLiteDatabase
        when (this.kind) {
            0 -> {
                val store: EventStore = this.payload as EventStore
                val args = arrayOf(this.timeMs.toString())
                // Counts old rows per transport_name before deleting them, so each transport's
                // drop is recorded with its own count.
                val cursor: Cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                try {
                    while (true) {
                        if (!cursor.moveToNext()) {
                            break
                        }
                        store.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1))
                    }
                } catch (throwable: Throwable) {
                    cursor.close()
                    throw throwable
                }
                cursor.close()
                // Returns the number of rows deleted, using the same cutoff as the count query.
                return database.delete("events", "timestamp_ms < ?", args)
            }
            else -> {
                val values: ContentValues = ContentValues()
                values.put("next_request_ms", this.timeMs)
                val transportEvent: TransportEvent = this.payload as TransportEvent
                val priority: Priority = transportEvent.priority
                val args = arrayOf(transportEvent.backendName, PriorityMapping.toInt(priority).toString())
                // If no row for this backend name and priority was updated, a new row is inserted
                // with both keys and next_request_ms; the priority is stored as its
                // PriorityMapping integer.
                if (database.update("transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
                    values.put("backend_name", transportEvent.backendName)
                    values.put("priority", PriorityMapping.toInt(priority))
                    database.insert("transport_contexts", null, values)
                }
                return null
            }
        }
    }

    override fun onComplete(task: Task<Void>) {
        val cost: Long = System.currentTimeMillis() - this.timeMs
        val msg = "showGooglePlayReview launchReviewFlow back, cost: " + cost
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(4, "OperationalUtil - " + msg)
        // Only a completion within 100 ms of timeMs opens the store page. A start at 1000
        // finishing at 1060 gives cost 60 and proceeds, while finishing at 1150 gives 150 and
        // returns.
        if (cost >= 100L) return
        val context: Context = this.payload as Context
        val packageName: String = context.packageName
        try {
            val uri: Uri = Uri.parse("market://details?id=" + packageName)
            // Tries the market URI aimed at the com.android.vending package first.
            val intent: Intent = Intent("android.intent.action.VIEW", uri)
            intent.setPackage("com.android.vending")
            intent.addFlags(0x10000000)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val webUri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
            val webIntent: Intent = Intent("android.intent.action.VIEW", webUri)
            webIntent.addFlags(0x10000000)
            context.startActivity(webIntent)
        }
    }
}
