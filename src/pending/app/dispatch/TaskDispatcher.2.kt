// The rest of TaskDispatcher: roles that are R8-merged copies of media3/ExoPlayer's, DataTransport's, Fresco's
// and PayPal Checkout's own code (apply = SQLiteEventStore's event load, execute = Uploader's critical sections
// (kinds 6, else), c = an ExtractorsFactory, e = DefaultTrackSelector's track-info factories (kinds 9, else),
// i = MediaMetricsListener.onEvents, invoke = its pending-format event, writeStreamTo = BufferedDiskCache's
// write callback, onNegativeClick/onTaskCompleted = PayPal listeners); no project code creates them and the
// served libraries hold the originals. They wait here.
package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import androidx.media3.common.DrmInitData
import b2.g0_2
import com.google.android.gms.internal.measurement.x4_2
import com.paypal.pyplcheckout.data.api.interfaces.SelectedListener
import com.paypal.pyplcheckout.instrumentation.constants.PEnums
import com.paypal.pyplcheckout.ui.feature.home.customviews.CardUiModel
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalContinueButton
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalSnappingRecyclerView
import com.paypal.pyplcheckout.ui.utils.DialogMaker
import d2.s_2
import d2.t_2
import app.handler.e0_2
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Arrays
import m2.o_2
import sf.f0_2
import sf.i1_2
import sf.m0_2
import sf.v_2
import u1.b0_2
import u1.i0_2
import u1.n0_2
import x1.x_2
import z1.r_2
import z1.u_2
import z1.w_2

/**
 * Every method here reads its inputs from the untyped payload and extra fields and casts them to
 * the type it needs, and kind picks the branch in e and execute, so an instance built for one
 * method or kind fails with ClassCastException when called through another.
 */
class TaskDispatcher : x1.k_2, x1.j_2, DialogMaker.NegativeClickListener, SelectedListener, q2.p_2,
    mc.b_2, lc.h_2, m2.m_2 {

    /**
     * Loads up to config.b events for the transport context in extra, first at the context's own
     * priority and then at each other priority in bc.c_2.values() order with only the remaining
     * room; for example a cap of 100 with 60 events found first leaves 40 for the next priority.
     */
    override fun apply(o: Any): Any {
        val database = o as SQLiteDatabase
        val store = this.payload as lc.j_2
        val config = store.d
        val batchSize = config.b
        val transportContext = this.extra as ec.i_2
        val list = store.d(database, transportContext, batchSize)
        // Fill the remaining batch with events of the other priorities.
        for (priority in bc.c_2.values()) {
            if (priority != transportContext.c) {
                val size = list.size
                val remaining = config.b - size
                // Once the batch is full the loop stops, so the priorities after that point are
                // not queried at all.
                if (remaining <= 0) {
                    break
                }
                val contextBuilder = ec.i_2.a()
                contextBuilder.P(transportContext.a)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                contextBuilder.d_3 = priority
                contextBuilder.b = transportContext.b
                list.addAll(store.d(database, contextBuilder.F(), remaining))
            }
        }
        // Builds one IN clause from the loaded ids, comma separated with no trailing comma; for
        // example ids 4, 9 and 12 give event_id IN (4,9,12), and an empty batch gives event_id IN
        // ().
        val map = HashMap<Long, MutableSet<lc.i_2>>()
        val selection = StringBuilder("event_id IN (")
        var index = 0
        while (true) {
            if (index >= list.size) {
                break
            }
            selection.append((list.get(index) as lc.b_2).a)
            if (index < list.size - 1) {
                selection.append(',')
            }
            index++
        }
        val query = selection.append(')')
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            query.toString(),
            null as Array<String?>?,
            null,
            null,
            null as String?
        )
        // Metadata rows are grouped into a set per event id, so an event with several name/value
        // rows keeps all of them; the cursor is closed in finally even when reading a row throws.
        try {
            val rows = cursor
            while (rows.moveToNext()) {
                val eventId = rows.getLong(0)
                var set = map.get(eventId)
                if (set == null) {
                    set = HashSet()
                    map.put(eventId, set)
                }
                set.add(lc.i_2(rows.getString(1), rows.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Attach the loaded metadata to the matching events.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as lc.b_2
            if (!map.containsKey(event.a)) {
                continue
            }
            // Each event that has metadata is rebuilt through its builder with every name/value
            // pair added and written back with iterator.set, so the list keeps its order and
            // events without metadata stay exactly as loaded.
            val eventBuilder = event.c.c()
            val eventId = event.a
            for (metadata in map.get(eventId)!!) {
                eventBuilder.d(metadata.a, metadata.b)
            }
            val updated = eventBuilder.h()
            iterator.set(lc.b_2(eventId, event.b, updated))
        }
        return list
    }

    /**
     * Returns a one-element array: when subtitleFactory.m accepts the format, m3.i_2 is built from
     * what subtitleFactory.e returns for it plus the format, otherwise k2.m_2 is built from the
     * format alone.
     */
    override fun c(): Array<q2.m_2> {
        val extractorsFactory = this.payload as k2.n_2
        val subtitleFactory = extractorsFactory.c
        val format = this.extra as androidx.media3.common.b_2
        return arrayOf<q2.m_2>(
            if (subtitleFactory.m(format)) m3.i_2(extractorsFactory.c.e(format), format) else k2.m_2(format)
        )
    }

    override fun e(rendererIndex: Int, trackGroup: n0_2, formatSupport: IntArray): i1_2 {
        val extraValue = this.extra
        val payloadValue = this.payload
        when (this.kind) {
            // Kind 9 works in two passes: the first finds the smallest pixel count among tracks
            // that nearly fill the fitted viewport, and the second builds one o_2 per track,
            // telling each whether it lies within that bound.
            9 -> {
                val mixedMimeTypeSupport = (extraValue as IntArray)[rendererIndex]
                val parameters = payloadValue as m2.i_2
                val maxWidth = parameters.i
                var maxHeight: Int
                var maxPixels: Int
                // If either maxWidth or maxHeight is Int.MAX_VALUE no bound is computed and
                // maxPixels stays Int.MAX_VALUE, which the second pass reads as every track being
                // within the viewport.
                if (maxWidth != Int.MAX_VALUE && parameters.j.also { maxHeight = it } != Int.MAX_VALUE) {
                    maxPixels = Int.MAX_VALUE
                    for (trackIndex in 0 until trackGroup.a_4) {
                        val format = trackGroup.d[trackIndex]
                        val width = format.r
                        // Tracks whose width or height is not positive are skipped and can never
                        // set the bound.
                        if (width > 0) {
                            val height = format.s
                            if (height > 0) {
                                val viewportHeight: Int
                                val viewportWidth: Int
                                // Swap the viewport when its orientation differs from the video's.
                                if (parameters.k && (if (width > height) 1 else 0) != (if (maxWidth > maxHeight) 1 else 0)) {
                                    viewportHeight = maxWidth
                                    viewportWidth = maxHeight
                                } else {
                                    viewportWidth = maxWidth
                                    viewportHeight = maxHeight
                                }
                                // The video is fitted inside the viewport by comparing cross
                                // products; for example a 1920x1080 track in a 1280x720 viewport
                                // gives 1920*720 and 1080*1280, both 1382400, so the first branch
                                // keeps width 1280 and takes the height from x_2.f(1382400, 1920).
                                val scaledWidth = width * viewportHeight
                                val scaledHeight = height * viewportWidth
                                val point: Point
                                if (scaledWidth >= scaledHeight) {
                                    val fittedHeight = x_2.f(scaledHeight, width)
                                    point = Point(viewportWidth, fittedHeight)
                                } else {
                                    val fittedWidth = x_2.f(scaledWidth, height)
                                    point = Point(fittedWidth, viewportHeight)
                                }
                                val formatWidth = format.r
                                val pixelCount = formatWidth * height
                                // A track sets the bound only if its width and height both reach
                                // 98% of the fitted point, truncated, and it has the smallest
                                // width*height so far; for a fitted 1280x720 that needs a width of
                                // at least 1254 and a height of at least 705.
                                if (formatWidth >= (point.x * 0.98f).toInt()) {
                                    if (height >= (point.y * 0.98f).toInt() && pixelCount < maxPixels) {
                                        maxPixels = pixelCount
                                    }
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Int.MAX_VALUE
                }
                // The array starts with room for 4 and grows through f0_2.f whenever the next
                // track would not fit; m0_2.l receives the filled count together with the array,
                // so unused slots at the end are not counted.
                v_2.c(4, "initialCapacity")
                var elements = arrayOfNulls<Any>(4)
                var trackIndex = 0
                var count = 0
                while (trackIndex < trackGroup.a_4) {
                    val pixelCount = trackGroup.d[trackIndex].b()
                    // A track is within the viewport when no bound was computed, or when the value
                    // from its format's b() is not -1 and at most maxPixels; for example with
                    // maxPixels 921600 a track giving 2073600 is outside.
                    val withinViewport = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
                    val support = formatSupport[trackIndex]
                    val trackInfo = o_2(
                        rendererIndex, trackGroup, trackIndex, parameters, support,
                        mixedMimeTypeSupport, withinViewport
                    )
                    val required = count + 1
                    if (elements.size < required) {
                        elements = Arrays.copyOf<Any?>(elements, f0_2.f(elements.size, required))
                    } else if (false) {
                        elements = elements.clone()
                    }
                    val next = count + 1
                    elements[count] = trackInfo
                    trackIndex++
                    count = next
                }
                return m0_2.l(count, elements)
            }

            else -> {
                // The other kind builds one m2.l_2 per track from the same parameters and the
                // String in extra, in track order, using the same growing array and count as kind
                // 9.
                val emptyIterator = m0_2.b
                v_2.c(4, "initialCapacity")
                var elements = arrayOfNulls<Any>(4)
                var trackIndex = 0
                var count = 0
                while (trackIndex < trackGroup.a_4) {
                    val support = formatSupport[trackIndex]
                    val parameters = payloadValue as m2.i_2
                    val language = extraValue as String
                    val trackInfo = m2.l_2(rendererIndex, trackGroup, trackIndex, parameters, support, language)
                    val required = count + 1
                    if (elements.size < required) {
                        elements = Arrays.copyOf<Any?>(elements, f0_2.f(elements.size, required))
                    } else if (false) {
                        elements = elements.clone()
                    }
                    val next = count + 1
                    elements[count] = trackInfo
                    trackIndex++
                    count = next
                }
                return m0_2.l(count, elements)
            }
        }
    }

    override fun execute(): Any? {
        return when (this.kind) {
            // Kind 6 deletes the events with the ids in extra through a single compiled statement;
            // an empty id collection skips the statement entirely.
            6 -> {
                val store = (this.payload as kc.h_2).c as lc.j_2
                val eventIds = this.extra as Iterable<*>
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + lc.j_2.j(eventIds)
                    store.a().compileStatement(sql).execute()
                }
                null
            }

            else -> {
                // Any other kind passes, for each log source key in extra, its Int count widened
                // to Long together with INVALID_PAYLOD to h on the uploader's store; an empty map
                // passes nothing.
                val uploader = this.payload as kc.h_2
                for (entry in (this.extra as Map<*, *>).entries) {
                    val droppedCount = (entry.value as Int).toLong()
                    val reason = hc.c_2.INVALID_PAYLOD
                    val logSource = entry.key as String
                    (uploader.i as lc.j_2).h(droppedCount, reason, logSource)
                }
                null
            }
        }
    }

    /**
     * The event time of each flagged event is copied from the collector's map into a SparseArray
     * keyed by event id, and every later step reads event times from that array.
     */
    override fun i(listener: Any, flags: u1.l_2) {
        val analyticsCollector = this.payload as c2.f_2
        val player = this.extra as i0_2
        val analyticsListener = listener as c2.b_2
        val eventTimes = analyticsCollector.e
        val eventTimeArray = SparseArray<Any>(flags.a_4.size())
        for (index in 0 until flags.a_4.size()) {
            val event = flags.a(index)
            val eventTime = eventTimes.get(event) as c2.a
            eventTimeArray.append(event, eventTime)
        }
        val metricsListener = analyticsListener as c2.k_2
        // With no flags the method returns here, so none of the session, error, format, network or
        // state reports below are made.
        if (flags.a_4.size() == 0) {
            return
        }
        // Update the playback sessions for each reported event.
        var index = 0
        while (true) {
            val size = flags.a_4.size()
            var hasAutomaticTransition = 1
            if (index >= size) {
                break
            }
            val event = flags.a(index)
            val eventTime = eventTimeArray.get(event) as c2.a
            // Event 0 moves the manager to the new timeline under its lock: a session stays only
            // when b on the previous and new timelines holds and a on the event time does not;
            // every other session is removed, and one with e set is first passed to the manager's
            // a if it is current and then reported through d.
            if (event == 0) {
                val sessionManager = metricsListener.b
                synchronized(sessionManager) {
                    checkNotNull(sessionManager.d)
                    val previousTimeline = sessionManager.e
                    sessionManager.e = eventTime.b
                    val iterator = sessionManager.c.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as c2.g_2
                        if (session.b(previousTimeline, sessionManager.e) && !session.a(eventTime)) {
                            continue
                        }
                        iterator.remove()
                        if (session.e) {
                            if (session.a == sessionManager.f) {
                                sessionManager.a(session)
                            }
                            val sessionListener = sessionManager.d
                            val sessionId = session.a
                            (sessionListener as c2.k_2).d(eventTime, sessionId)
                        }
                    }
                    sessionManager.d(eventTime)
                }
            } else if (event == 11) {
                val sessionManager = metricsListener.b
                val discontinuityReason = metricsListener.k
                synchronized(sessionManager) {
                    checkNotNull(sessionManager.d)
                    if (discontinuityReason != 0) {
                        hasAutomaticTransition = 0
                    }
                    val iterator = sessionManager.c.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as c2.g_2
                        if (session.a(eventTime)) {
                            iterator.remove()
                            if (session.e) {
                                val isCurrent = session.a == sessionManager.f
                                if (hasAutomaticTransition != 0 && isCurrent) {
                                    val isActive = session.f
                                }
                                if (isCurrent) {
                                    sessionManager.a(session)
                                }
                                val sessionListener = sessionManager.d
                                val sessionId = session.a
                                (sessionListener as c2.k_2).d(eventTime, sessionId)
                            }
                        }
                    }
                    sessionManager.d(eventTime)
                }
            } else {
                metricsListener.b.e(eventTime)
            }
            index++
        }
        // This single elapsedRealtime reading stamps every report below, each sent as the time
        // since metricsListener.d.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // When flag 0 is set and j is not null, c gets the timeline and media period id from event
        // 0's time.
        if (flags.a_4.get(0)) {
            val eventTime = eventTimeArray.get(0) as c2.a
            if (metricsListener.j != null) {
                metricsListener.c(eventTime.b, eventTime.d)
            }
        }
        // Report the DRM scheme of the first selected track that carries DRM data.
        if (flags.a_4.get(2) && metricsListener.j != null) {
            // The labelled break leaves both loops at the first track with e set whose format has
            // a non-null p; if no track has one, data stays null and no DRM type is written.
            val groupIterator = (player as g0_2).J().a.listIterator(0)
            var data: DrmInitData? = null
            l3@ while (true) {
                if (!groupIterator.hasNext()) {
                    data = null
                    break
                }
                val group = groupIterator.next() as u1.s0_2
                for (trackIndex in 0 until group.a_4) {
                    if (group.e[trackIndex]) {
                        data = group.b.d[trackIndex].p
                        if (data != null) {
                            break@l3
                        }
                    }
                }
            }
            if (data != null) {
                val metricsBuilder = metricsListener.j as PlaybackMetrics.Builder
                // The scheme UUIDs are scanned in order and the first equal to u1.g_2.d, u1.g_2.e
                // or u1.g_2.c gives 3, 2 or 6, while others are skipped; if none matches the type
                // is 1, so for example schemes [unknown, u1.g_2.e] give 2.
                var schemeIndex = 0
                while (true) {
                    var drmType: Int
                    if (schemeIndex < data.d) {
                        val uuid = data.a[schemeIndex].b
                        if (uuid == u1.g_2.d) {
                            drmType = 3
                        } else {
                            drmType = if (uuid == u1.g_2.e) {
                                2
                            } else if (uuid == u1.g_2.c) {
                                6
                            } else {
                                schemeIndex++
                                continue
                            }
                        }
                    } else {
                        drmType = 1
                    }
                    af.j_2.o(metricsBuilder, drmType)
                    break
                }
            }
        }
        // Flag 1011 only increments the counter z.
        if (flags.a_4.get(1011)) {
            metricsListener.z++
        }
        // Map the pending player error to an error code and sub-error code.
        val error = metricsListener.n
        if (error != null) {
            // manifestIoError is 1 only when v is 4, and it later picks 10 instead of 11 for
            // z1.v_2 and b0_2 causes.
            val manifestIoError = if (metricsListener.v == 4) 1 else 0
            val errorCode = error.a_4
            val errorInfo: c2.j_2
            // Error code 1001 gives (20, 0) before the cause is looked at.
            if (errorCode == 1001) {
                errorInfo = c2.j_2(20, 0)
            } else {
                val rendererFormatSupport: Int
                val isRendererError: Int
                // Only b2.m_2 errors supply the renderer flag, set when c is 1, and the format
                // support from g; any other error counts as not a renderer error with support 0.
                if (error is b2.m_2) {
                    isRendererError = if (error.c == 1) 1 else 0
                    rendererFormatSupport = error.g
                } else {
                    rendererFormatSupport = 0
                    isRendererError = 0
                }
                // The error must carry a cause, because the !! throws NullPointerException when it
                // has none, and the cause's type decides every branch below.
                val cause = error.cause!!
                val isIoError = cause is IOException
                var drmErrorCode = 27
                if (isIoError) {
                    if (cause is w_2) {
                        errorInfo = c2.j_2(5, cause.d)
                    } else if (cause is z1.v_2 || cause is b0_2) {
                        errorInfo = c2.j_2(if (manifestIoError != 0) 10 else 11, 0)
                    } else {
                        val isHttpError = cause is u_2
                        if (isHttpError || cause is z1.c0_2) {
                            // For u_2 or z1.c0_2, when d() on x1.p_2.c(a) is 1 the result is (3,
                            // 0) whatever the inner cause; otherwise an UnknownHostException gives
                            // 6, a SocketTimeoutException 7, a u_2 whose c is 1 gives 4, and
                            // anything else 8.
                            errorInfo = if (x1.p_2.c(metricsListener.a).d() == 1) {
                                c2.j_2(3, 0)
                            } else {
                                val innerCause = cause.cause
                                if (innerCause is UnknownHostException) {
                                    c2.j_2(6, 0)
                                } else if (innerCause is SocketTimeoutException) {
                                    c2.j_2(7, 0)
                                } else if (isHttpError && (cause as u_2).c == 1) {
                                    c2.j_2(4, 0)
                                } else {
                                    c2.j_2(8, 0)
                                }
                            }
                        } else {
                            errorInfo = if (errorCode == 1002) {
                                c2.j_2(21, 0)
                            } else if (cause is e2.h_2) {
                                val innerCause = cause.cause!!
                                val sdkInt = x_2.a_4
                                // For e2.h_2 the inner cause decides, checked in order with SDK
                                // gates from x_2.a_4: a MediaDrmStateException's diagnostic info
                                // goes through x_2.r to form the sub-code, and x_2.q of it maps
                                // 6002 to 24, 6003 to 28, 6004 to 25 and 6005 to 26, keeping 27
                                // for any other value.
                                if (sdkInt >= 21 && innerCause is MediaDrm.MediaDrmStateException) {
                                    val subErrorCode = x_2.r(innerCause.diagnosticInfo)
                                    when (x_2.q(subErrorCode)) {
                                        6002 -> drmErrorCode = 24
                                        6003 -> drmErrorCode = 28
                                        6004 -> drmErrorCode = 25
                                        6005 -> drmErrorCode = 26
                                    }
                                    c2.j_2(drmErrorCode, subErrorCode)
                                } else if (sdkInt >= 23 && innerCause is MediaDrmResetException) {
                                    c2.j_2(27, 0)
                                } else if (sdkInt >= 18 && innerCause is NotProvisionedException) {
                                    c2.j_2(24, 0)
                                } else if (sdkInt >= 18 && innerCause is DeniedByServerException) {
                                    c2.j_2(29, 0)
                                } else if (innerCause is e0_2) {
                                    c2.j_2(23, 0)
                                } else if (innerCause is e2.e_2) {
                                    c2.j_2(28, 0)
                                } else {
                                    c2.j_2(30, 0)
                                }
                            } else if (cause is r_2 && cause.cause is FileNotFoundException) {
                                val innerCause = cause.cause!!
                                val rootCause = innerCause.cause
                                // A FileNotFoundException whose own cause is an ErrnoException
                                // with errno EACCES gives 32 on SDK 21 and above; every other
                                // FileNotFoundException under r_2 gives 31.
                                if (x_2.a_4 >= 21 && rootCause is ErrnoException
                                    && rootCause.errno == OsConstants.EACCES
                                ) {
                                    c2.j_2(32, 0)
                                } else {
                                    c2.j_2(31, 0)
                                }
                            } else {
                                c2.j_2(9, 0)
                            }
                        }
                    }
                } else {
                    var cryptoErrorCode = 28
                    // For causes that are not IOExceptions the renderer checks come first, so a
                    // renderer error with format support 0 or 1 gives 35, 3 gives 15 and 2 gives
                    // 23 before any cause type is checked.
                    if (isRendererError != 0 && (rendererFormatSupport == 0 || rendererFormatSupport == 1)) {
                        errorInfo = c2.j_2(35, 0)
                    } else if (isRendererError != 0 && rendererFormatSupport == 3) {
                        errorInfo = c2.j_2(15, 0)
                    } else if (isRendererError != 0 && rendererFormatSupport == 2) {
                        errorInfo = c2.j_2(23, 0)
                    } else if (cause is g2.p_2) {
                        val subErrorCode = x_2.r(cause.d)
                        errorInfo = c2.j_2(13, subErrorCode)
                    } else if (cause is g2.l_2) {
                        val subErrorCode = x_2.r(cause.a)
                        errorInfo = c2.j_2(14, subErrorCode)
                    } else if (cause is OutOfMemoryError) {
                        errorInfo = c2.j_2(14, 0)
                    } else if (cause is s_2) {
                        errorInfo = c2.j_2(17, cause.a_4)
                    } else if (cause is t_2) {
                        errorInfo = c2.j_2(18, cause.a_4)
                    } else if (x_2.a_4 >= 16 && cause is MediaCodec.CryptoException) {
                        val cryptoError = cause.errorCode
                        when (x_2.q(cryptoError)) {
                            6002 -> cryptoErrorCode = 24
                            6003 -> {
                            }

                            6004 -> cryptoErrorCode = 25
                            6005 -> cryptoErrorCode = 26
                            else -> cryptoErrorCode = 27
                        }
                        errorInfo = c2.j_2(cryptoErrorCode, cryptoError)
                    } else {
                        errorInfo = c2.j_2(22, 0)
                    }
                }
            }
            // After the report A is set and n is cleared, so a later call does not report this
            // error again unless n is set anew.
            metricsListener.c.reportPlaybackErrorEvent(
                c2.i_2.d().setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d).setErrorCode(errorInfo.a_4)
                    .setSubErrorCode(errorInfo.b).setException(error).build()
            )
            metricsListener.A = true
            metricsListener.n = null
        }
        // When flag 2 is set and at least one of the video, audio or text types is present, each
        // missing type whose stored format r, s or t differs from null by x_2.a is set to null and
        // reported through e, video with 1, audio with 0 and text with 2.
        if (flags.a_4.get(2)) {
            val tracks = (player as g0_2).J()
            val hasVideo = tracks.b(2)
            val hasAudio = tracks.b(1)
            val hasText = tracks.b(3)
            if (hasVideo || hasAudio || hasText) {
                if (!hasVideo && !x_2.a(metricsListener.r, null as androidx.media3.common.b_2?)) {
                    val isFirst = if (metricsListener.r == null) 1 else 0
                    metricsListener.r = null
                    metricsListener.e(1, elapsedRealtime, null as androidx.media3.common.b_2?, isFirst)
                }
                if (!hasAudio && !x_2.a(metricsListener.s, null as androidx.media3.common.b_2?)) {
                    val isFirst = if (metricsListener.s == null) 1 else 0
                    metricsListener.s = null
                    metricsListener.e(0, elapsedRealtime, null as androidx.media3.common.b_2?, isFirst)
                }
                if (!hasText && !x_2.a(metricsListener.t, null as androidx.media3.common.b_2?)) {
                    val isFirst = if (metricsListener.t == null) 1 else 0
                    metricsListener.t = null
                    metricsListener.e(2, elapsedRealtime, null as androidx.media3.common.b_2?, isFirst)
                }
            }
        }
        // Pending formats in o, p and q are applied only when a accepts them; the one in o also
        // waits until its format's s is not -1 and otherwise stays pending, while p and q are
        // cleared once applied, and e is called only when the format differs from the stored r, s
        // or t.
        if (metricsListener.a(metricsListener.o)) {
            val format = metricsListener.o!!.b as androidx.media3.common.b_2
            if (format.s != -1) {
                if (!x_2.a(metricsListener.r, format)) {
                    val isFirst = if (metricsListener.r == null) 1 else 0
                    metricsListener.r = format
                    metricsListener.e(1, elapsedRealtime, format, isFirst)
                }
                metricsListener.o = null
            }
        }
        if (metricsListener.a(metricsListener.p)) {
            val format = metricsListener.p!!.b as androidx.media3.common.b_2
            if (!x_2.a(metricsListener.s, format)) {
                val isFirst = if (metricsListener.s == null) 1 else 0
                metricsListener.s = format
                metricsListener.e(0, elapsedRealtime, format, isFirst)
            }
            metricsListener.p = null
        }
        if (metricsListener.a(metricsListener.q)) {
            val format = metricsListener.q!!.b as androidx.media3.common.b_2
            if (!x_2.a(metricsListener.t, format)) {
                val isFirst = if (metricsListener.t == null) 1 else 0
                metricsListener.t = format
                metricsListener.e(2, elapsedRealtime, format, isFirst)
            }
            metricsListener.q = null
        }
        // The value of d() on x1.p_2.c(a) is mapped to a network type, for example 1 to 9 and 7 to
        // 3, with unlisted values giving 1; a report is sent only when the result differs from m,
        // so repeated calls on the same network send nothing.
        val networkType: Int = when (x1.p_2.c(metricsListener.a).d()) {
            0 -> 0
            1 -> 9
            2 -> 2
            3 -> 4
            4 -> 5
            5 -> 6
            7 -> 3
            9 -> 8
            10 -> 7
            else -> 1
        }
        if (networkType != metricsListener.m) {
            metricsListener.m = networkType
            metricsListener.c.reportNetworkEvent(
                af.j_2.b().setNetworkType(networkType).setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d)
                    .build()
            )
        }
        val exoPlayer = player as g0_2
        // u is cleared whenever M() is not 2, and w becomes false when E0.f is null, true when
        // E0.f is set and flag 10 is present, and stays as it was otherwise; i0() is called before
        // each read of E0.
        if (exoPlayer.M() != 2) {
            metricsListener.u = false
        }
        exoPlayer.i0()
        if (exoPlayer.E0.f == null) {
            metricsListener.w = false
        } else if (flags.a_4.get(10)) {
            metricsListener.w = true
        }
        // Derive the playback state to report from the player state.
        val playerState = exoPlayer.M()
        val playbackState: Int
        // The order sets precedence: u gives 5, then w gives 13, then M() 4 gives 11; for M() 2
        // the state stays 2 while l is 0 or 2, else L() and E0.m pick 7, 10 or 6; for M() 3 they
        // pick 4, 9 or 3; M() 1 with l not 0 gives 12, and anything else keeps l. For example u
        // and w false, M() 3, L() true and E0.m 0 give 3.
        if (metricsListener.u) {
            playbackState = 5
        } else if (metricsListener.w) {
            playbackState = 13
        } else if (playerState == 4) {
            playbackState = 11
        } else if (playerState == 2) {
            val currentState = metricsListener.l
            playbackState = if (currentState != 0 && currentState != 2) {
                if (!exoPlayer.L()) {
                    7
                } else {
                    exoPlayer.i0()
                    if (exoPlayer.E0.m != 0) 10 else 6
                }
            } else 2
        } else if (playerState == 3) {
            playbackState = if (!exoPlayer.L()) {
                4
            } else {
                exoPlayer.i0()
                if (exoPlayer.E0.m != 0) 9 else 3
            }
        } else if (playerState == 1 && metricsListener.l != 0) {
            playbackState = 12
        } else {
            playbackState = metricsListener.l
        }
        // A changed state is stored in l, sets A and is reported once; an unchanged state sends
        // nothing.
        if (metricsListener.l != playbackState) {
            metricsListener.l = playbackState
            metricsListener.A = true
            metricsListener.c.reportPlaybackStateEvent(
                af.j_2.k().setState(metricsListener.l).setTimeSinceCreatedMillis(elapsedRealtime - metricsListener.d)
                    .build()
            )
        }
        // Finish all sessions when the player is released.
        if (flags.a_4.get(1028)) {
            // Under the manager's lock the current session named by f is passed to a first, then
            // every session is removed and those with e set are reported through d, all with event
            // 1028's time; the report is skipped when the manager's d is null.
            val sessionManager = metricsListener.b
            val eventTime = eventTimeArray.get(1028) as c2.a
            synchronized(sessionManager) {
                val currentSessionId = sessionManager.f
                if (currentSessionId != null) {
                    val session = sessionManager.c.get(currentSessionId) as c2.g_2
                    sessionManager.a(session)
                }
                val iterator = sessionManager.c.values.iterator()
                while (iterator.hasNext()) {
                    val session = iterator.next() as c2.g_2
                    iterator.remove()
                    if (session.e) {
                        val sessionListener = sessionManager.d
                        if (sessionListener != null) {
                            val sessionId = session.a
                            (sessionListener as c2.k_2).d(eventTime, sessionId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only event times with a media period id produce a pending format: the session id comes from
     * the timeline and that id, and an x4_2 holding 5, the format and the session id is stored by
     * loadData.b, where 1 goes to p, 3 to q, 0 or 2 to o, and any other value is dropped.
     */
    override fun invoke(o: Any) {
        val metricsListener = o as c2.k_2
        val eventTime = this.payload as c2.a
        if (eventTime.d != null) {
            val loadData = this.extra as k2.v_2
            val format = loadData.c
            checkNotNull(format)
            val mediaPeriodId = eventTime.d
            checkNotNull(mediaPeriodId)
            val timeline = eventTime.b
            val sessionId = metricsListener.b.c(timeline, mediaPeriodId)
            val pendingFormat = x4_2(5, format, sessionId)
            val trackType = loadData.b
            if (trackType != 0) {
                if (trackType == 1) {
                    metricsListener.p = pendingFormat
                    return
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return
                    }
                    metricsListener.q = pendingFormat
                    return
                }
            }
            metricsListener.o = pendingFormat
        }
    }

    /**
     * The stream comes from h on the payload and goes with the sink to n on owner.c; a null stream
     * throws IllegalStateException before anything is written.
     */
    @Throws(IOException::class)
    fun writeStreamTo(sink: ia.b_2) {
        val owner = this.extra as gb.b_2
        val source = this.payload as nb.d
        val stream: InputStream = source.h()
            ?: throw IllegalStateException("Required value was null.")
        owner.c.n(stream, sink)
    }

    /**
     * Forwards to PayPalContinueButton.h with the transition name from payload, the String from
     * extra and the dialog that was clicked.
     */
    override fun onNegativeClick(maker: DialogMaker) {
        PayPalContinueButton.h(
            this.payload as PEnums.TransitionName,
            this.extra as String,
            maker
        )
    }

    /**
     * Forwards to PayPalSnappingRecyclerView.i with the view from payload, the Context from extra
     * and the completed card model.
     */
    override fun onTaskCompleted(model: CardUiModel) {
        PayPalSnappingRecyclerView.i(
            this.payload as PayPalSnappingRecyclerView,
            this.extra as Context,
            model
        )
    }
}
