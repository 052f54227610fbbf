/*
 * The rest of ActionHandler: roles that are R8-merged copies of libraries' own code: media3's analytics
 * listener events (the two event constructors, invoke(listener) kinds 1-9), media3 MediaCodecUtil's decoder
 * scorer (matchesFilter), media3's default track selector (buildFieldSet, with Guava's ImmutableList builder),
 * Material's BottomSheetDragHandleView (onHandleClick),
 * Firebase's heartbeat component factory (buildComponent), transport-runtime's SQLite event store
 * (execute kinds 23/24/25/else) and the PayPal checkout SDK (invoke(): experiments fetched; onItemClicked:
 * country picker); no project code creates them and the served libraries hold the originals. They wait here.
 * Supertypes only these roles implement: ListenerEvent<Any?>, ViewCommand,
 * AdapterItemClickListener, OnExperimentsFetched, DecoderScorer<Any?>, InstanceFactory<Any>, GuardedWork<Any?>,
 * TrackOptionFactory<AudioTrackOption>.
 */
package app.camera.dispatch

import accessibility.ViewCommand
import app.dispatch.MediaBuffer
import analytics.PlaybackEventTime
import android.content.Context
import android.util.Base64
import android.view.View
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import appcore.AppInstance
import callbacks.StoreCallback
import collect.ArrayBackedList
import collect.Checks
import collect.FrozenList
import collect.GrowthPolicy
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.paypal.pyplcheckout.domain.featureflag.OnExperimentsFetched
import com.paypal.pyplcheckout.ui.feature.address.view.adapter.AdapterItemClickListener
import com.paypal.pyplcheckout.ui.feature.address.view.customview.PayPalCountryPickerBody
import com.paypal.pyplcheckout.ui.feature.home.viewmodel.PostAuthSuccessHandler
import components.InstanceFactory
import components.QualifiedType
import container.ComponentLookup
import eventstore.CleanupFunction
import eventstore.EventStore
import heartbeat.HeartbeatSink
import heartbeat.HeartbeatTracker
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.Executor
import listeners.ListenerEvent
import media.LiveDataObserver
import media.MediaDetails
import media.PlayerError
import media.TrackGroupInfo
import media.TrackState
import mediacodec.DecoderScorer
import mediacodec.FormatIds
import mediacodec.ItemMatcher
import metrics.ClientReport
import platform.UserAgentSource
import player.ChunkInfo
import player.PlaybackHolder
import priority.PriorityCodes
import reporting.ReportBuilder
import source.LoadData
import source.LoadInfo
import sync.GuardedWork
import text.CaptionGroup
import trackselection.AudioTrackOption
import trackselection.SelectorParameters
import trackselection.TrackOptionFactory
import transport.TransportTarget
import upload.UploadTask
import upload.WorkStarter

class ActionHandler {
    /**
     * eventTime is not stored; only kind and target are kept, so invoke(listener) works from
     * target alone.
     */
    constructor(eventTime: PlaybackEventTime?, target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * This constructor fixes kind 9 and keeps only the LoadData; action, url, e and notifyMe are
     * dropped. Kind 9 has no branch of its own in invoke(listener), so it goes to the else branch.
     */
    constructor(
        action: PlaybackEventTime?,
        url: LoadInfo?,
        context: LoadData?,
        e: IOException?,
        notifyMe: Boolean
    ) {
        kind = 9
        target = context
    }

    /**
     * The no-argument invoke ignores kind and always passes the target to
     * handleExperimentsFetched.
     */
    override fun invoke() {
        PostAuthSuccessHandler.handleExperimentsFetched(target as PostAuthSuccessHandler?)
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> (listener as LiveDataObserver).onMediaDetailsChanged(target as MediaDetails?)
            2 -> (listener as LiveDataObserver).onTrackStateChanged(target as TrackState?)
            3 -> (listener as LiveDataObserver).onCaptions(target as CaptionGroup?)
            // Kind 4 reads mediaDetails from the holder's player when the event is dispatched, not
            // when it was built, so each listener sees the player's current details.
            4 -> (listener as LiveDataObserver).onMediaDetailsChanged((target as PlaybackHolder).player.mediaDetails)
            5 -> (listener as LiveDataObserver).onMetadata(target as Metadata?)
            7 -> {
                val h = listener as MediaBuffer
                h.pendingError = target as PlayerError?
            }

            // The chunk's dropped and rendered buffer counts are added to the listener's running
            // totals; a null target throws at the !!.
            8 -> {
                val mb = listener as MediaBuffer
                val res = target as ChunkInfo?
                mb.droppedFrames += res!!.droppedBuffers
                mb.playedFrames += res.renderedBuffers
            }

            else -> {
                // Kind 9 and any other kind without a branch store the load's dataType as
                // ioErrorType, and need a LoadData target.
                val h = listener as MediaBuffer
                h.ioErrorType = (target as LoadData).dataType
            }
        }
    }

    /**
     * Returns 1 only when the item's mimeType equals the format's sampleMimeType or the
     * alternative FormatIds gives for the format, and the item supports the format with false as
     * the second argument; otherwise 0. Both the format and the item must be non-null because of
     * the !!.
     */
    override fun matchesFilter(item: Any?): Int {
        val fc = item as ItemMatcher?
        val format = target as Format?
        val formatMimeType = format!!.sampleMimeType
        val mimeType = fc!!.mimeType
        if (mimeType != formatMimeType && mimeType != FormatIds.alternativeMimeType(
                format
            )
        ) {
            return 0
        }
        return if (fc.supports(
                format,
                false
            )
        ) 1 else 0
    }

    override fun onHandleClick(view: View): Boolean {
        return (target as BottomSheetDragHandleView).expandOrCollapseBottomSheetIfPossible()
    }

    override fun onItemClicked(dialCode: String) {
        PayPalCountryPickerBody.onCountryClicked(target as PayPalCountryPickerBody?, dialCode)
    }


    /**
     * The tracker is built from the container in this order: the Context, the storage key of the
     * AppInstance (which must be present because of the !!), the set bound to HeartbeatSink, a
     * provider for UserAgentSource, and the Executor bound under the qualified type held as
     * target.
     */
    override fun buildComponent(container: ComponentLookup): Any {
        return HeartbeatTracker(
            container.get(
                Context::class.java
            ) as Context?,
            (container.get(
                AppInstance::class.java
            ) as AppInstance?)!!.storageKey(),
            container.setOf(
                QualifiedType.of(
                    HeartbeatSink::class.java
                )
            ),
            container.getProvider(
                UserAgentSource::class.java
            ),
            container.getQualified(target as QualifiedType?) as Executor?
        )
    }

    /**
     * Makes one AudioTrackOption per track of the group in index order, with trees[fieldIndex] as
     * its last argument, so trees needs at least group.length entries. The array starts with room
     * for 4 and grows when full: a group of 6 grows once, at the fifth option.
     * FrozenList.fromArray gets the count of options next to an array that may be larger.
     */
    override fun buildFieldSet(rendererIndex: Int, group: TrackGroupInfo?, trees: IntArray?): ArrayBackedList {
        Checks.checkNonnegative(4, "initialCapacity")
        var fieldValueArr: Array<Any?> = arrayOfNulls(4)
        var foundIndex = 0
        for (fieldIndex in 0 until group!!.length) {
            val fDesriptor = trees!![fieldIndex]
            val n = AudioTrackOption(
                rendererIndex, group, fieldIndex, target as SelectorParameters?, fDesriptor
            )
            val i = foundIndex + 1
            // 容量不足时按增长策略扩容
            if (fieldValueArr.size < i) {
                fieldValueArr = Arrays.copyOf(fieldValueArr, GrowthPolicy.expandedCapacity(fieldValueArr.size, i))
            } else if (false) {
                fieldValueArr = fieldValueArr.clone()
            }
            fieldValueArr[foundIndex] = n
            foundIndex = i
        }
        return FrozenList.fromArray(foundIndex, fieldValueArr)
    }

    override fun execute(): Any? {
        when (kind) {
            // The dropped-event rows are read inside a transaction; StoreCallback (mode 4) fills
            // map and builder from the cursor, and the result is cast to ClientReport. The
            // transaction is marked successful only when the read completes, and endTransaction
            // runs in finally either way.
            23 -> {
                val store = target as EventStore
                val builder = ReportBuilder(7, false)
                val map = HashMap<Any?, Any?>()
                val db = store.openDatabase()
                db.beginTransaction()
                val report: ClientReport
                try {
                    report = EventStore.withCursor(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf()
                        ),
                        StoreCallback(store, map, builder, 4)
                    ) as ClientReport
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return report
            }

            // CleanupFunction runs in a transaction with the cutoff now minus maxEventAgeMs: with
            // now at 10 000 000 and a maximum age of 7 000 000, the cutoff is 3 000 000. The
            // transaction's result is cast to Int.
            24 -> return (target as EventStore).inTransaction(
                CleanupFunction(
                    target as EventStore,
                    (target as EventStore).clock.now() - (target as EventStore).config.maxEventAgeMs
                )
            ) as Int

            // Both statements run in one transaction, so when either throws before
            // setTransactionSuccessful, endTransaction rolls both back and the dropped rows are
            // not cleared without the upload time being stamped, or the other way round.
            25 -> {
                val store = (target as UploadTask).eventStore as EventStore
                val db = store.openDatabase()
                db.beginTransaction()
                try {
                    db.compileStatement("DELETE FROM log_event_dropped")
                        .execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET "
                                + "last_metrics_upload_ms=" + store.clock.now()
                    ).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }

            else -> {
                // Lists the transport contexts that have at least one row in events: the join on
                // context_id repeats a context once per event, and distinct reduces that to one
                // row each.
                val ctxt = target as WorkStarter
                val db = (ctxt.store as EventStore).openDatabase()
                db.beginTransaction()
                var contexts: MutableList<TransportTarget>
                try {
                    db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras"
                                + " FROM transport_contexts AS t, events AS e"
                                + " WHERE e.context_id = t._id",
                        arrayOf()
                    ).use { cursor ->
                        contexts = ArrayList()
                        while (cursor.moveToNext()) {
                            val f = TransportTarget.builder()
                            f.setBackendName(cursor.getString(1))
                            // The priority is stored as an int code and mapped back through
                            // PriorityCodes.fromCode; column 0, the _id, is selected but not set
                            // on the builder.
                            f.priority = PriorityCodes.fromCode(cursor.getInt(2))
                            val blob = cursor.getString(3)
                            // Extras are stored as Base64 text: a null column gives null extras,
                            // otherwise Base64.decode with flag 0 (DEFAULT) restores the bytes.
                            f.extras = if (blob == null) null else Base64.decode(blob, 0)
                            contexts.add(f.build())
                        }
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // Contexts are scheduled only after endTransaction, so the scheduler calls run
                // outside the transaction, each with arguments 1 and false.
                val iterator: MutableIterator<TransportTarget> = contexts.iterator()
                while (iterator.hasNext()) {
                    ctxt.scheduler.schedule(iterator.next(), 1, false)
                }
                return null
            }
        }
    }
}
