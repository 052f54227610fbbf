// The rest of DispatchHandler: roles that are R8-merged copies of media3's (DefaultDrmSession's response
// handler, kind 0; DefaultDrmSessionManager's MediaDrm handler, kind 1; the asynchronous codec buffer
// enqueuer's handler, kind 4), localbroadcastmanager's (LocalBroadcastManager's handler, kind 6), androidx.media's
// (MediaBrowserServiceCompat's service handler, kind 7) and a library Handler that hands every message to an
// activity's UI thread (kind 2) own code; no project code creates them and the served libraries hold the
// originals. They wait here.
// Cut verbatim from DispatchHandler.kt: imports only they use, LocalBroadcastManager's delivery method, the
// kind 2 branch of dispatchMessage and the kind 0, 1, 4, 6 and 7 branches of handleMessage.
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.os.ResultReceiver
import android.text.TextUtils
import androidx.media.MediaBrowserServiceCompat

import app.activity.ActivityHolder
import app.activity.UiRunnable
import app.broadcast.BroadcastHub
import app.broadcast.ReceiverEntry
import app.browse.ConnectTask
import app.browse.RegisterCallbacksTask
import app.browse.ReplyCallbacks
import app.browse.ResultTask
import app.codec.QueuedInputBuffer
import app.codec.ThreadBridge
import app.collect.FrozenList
import app.dispatch2.DispatchTask
import app.media.BuildVersion
import app.pending.PendingBroadcast
import app.task.ServiceTask
import app.task.SubscribeTask
import com.google.android.gms.internal.play_billing.u0_2

import java.util.Arrays
    /**
     * Drains the hub's pending broadcasts when message.what is 1. Each pass copies the whole queue
     * into an array and clears it under hub.lock, then calls receivers outside the lock. It loops
     * until a pass finds the queue empty. Any other what value goes to the superclass handler
     * instead.
     */
    private fun deliverPendingBroadcasts(message: Message) {
        if (message.what == 1) {
            val hub = target as BroadcastHub
            while (true) {
                var size = 0
                var arr: Array<PendingBroadcast?>
                var index = 0
                arr = arrayOfNulls(0)
                // Copying and clearing under the lock lets new broadcasts be queued while
                // receivers run. Those new broadcasts are picked up by the next pass of the outer
                // loop, not lost.
                synchronized(hub.lock) {
                    size = hub.pendingBroadcasts.size
                    if (size <= 0) {
                        // This return leaves the whole method, so super.handleMessage is never
                        // reached for what 1.
                        return
                    }
                    arr = arrayOfNulls(size)
                    hub.pendingBroadcasts.toArray(arr)
                    hub.pendingBroadcasts.clear()
                    index = 0
                }
                while (index < size) {
                    val record = arr[index]!!
                    // The receivers list is read again by index on each step. Its size is fixed
                    // per record before the inner loop starts.
                    val count = (record.receivers as ArrayList<*>).size
                    for (i in 0 until count) {
                        val entry = (record.receivers as ArrayList<*>)[i] as ReceiverEntry
                        // Dead entries are skipped but stay in the record. For example, receivers
                        // [live, dead, live] lead to two onReceive calls, each with the hub's
                        // appContext and the record's intent.
                        if (!entry.dead) {
                            entry.receiver.onReceive(hub.appContext, record.intent as Intent)
                        }
                    }
                    index++
                }
            }
        }
        super.handleMessage(message)
    }

            /**
             * Kind 2 ignores the message's contents. It only posts a UiRunnable of kind 1 to the
             * holder's activity, and does nothing when the activity is null.
             */
            2 -> {
                val holder = target as ActivityHolder
                val activity = holder.activity
                if (activity != null) {
                    activity.runOnUiThread(UiRunnable(holder, 1))
                }
            }
            /**
             * Kind 0 handles replies for a KeySession. message.obj is a Pair of the request object
             * and its result; what 0 is a provisioning reply and what 1 a key reply. Any other
             * what value is ignored.
             */
            0 -> {
                val pair = message.obj as android.util.Pair<*, *>
                val first = pair.first
                val second = pair.second
                val what = message.what
                if (what != 0) {
                    if (what == 1) {
                        val session = target as KeySession
                        // A key reply is used only if it is the very request still stored on the
                        // session and the session is opened, so replies to replaced requests are
                        // dropped. keyRequest is cleared first, marking the reply as consumed.
                        if (first === session.keyRequest && session.isOpened()) {
                            session.keyRequest = null
                            // A result that is an Exception or NoSuchMethodError goes to
                            // onKeysError with false. An error thrown while applying a byte-array
                            // response goes there with true instead.
                            if (second !is Exception && second !is NoSuchMethodError) {
                                try {
                                    val response = second as ByteArray
                                    val mode = session.mode
                                    // Mode 3 applies the response against the stored keySetId and
                                    // reports onKeysReleased. Every other mode applies it against
                                    // sessionId and reports onKeysLoaded.
                                    if (mode == 3) {
                                        val mediaDrm = session.mediaDrm
                                        val keySetId = session.keySetId
                                        val sdkInt = BuildVersion.sdkInt
                                        mediaDrm.provideKeyResponse(keySetId, response)
                                        val listeners = session.eventListeners
                                        // Only the read of elements happens under the listener
                                        // lock; the callbacks run after the lock is released.
                                        val set = synchronized(listeners.lock) { listeners.elements }
                                        for (listener in set as Set<FilterCategories?>) {
                                            listener!!.onKeysReleased()
                                        }
                                    } else {
                                        val keyEvent = session.mediaDrm.provideKeyResponse(session.sessionId, response)
                                        val e = session.mode
                                        // The returned key set id is stored only for mode 2, or
                                        // for mode 0 when an id was already stored, and only if it
                                        // is non-null and non-empty. For example, mode 1 never
                                        // stores it.
                                        if ((e == 2 || (e == 0 && session.keySetId != null))
                                            && (keyEvent != null && keyEvent.size != 0)
                                        ) {
                                            session.keySetId = keyEvent
                                        }
                                        // State 4 is set before listeners hear onKeysLoaded. Kind
                                        // 1 below relies on this value when deciding whether to
                                        // renew keys.
                                        session.state = 4
                                        val listeners = session.eventListeners
                                        val set = synchronized(listeners.lock) { listeners.elements }
                                        for (listener in set as Set<FilterCategories?>) {
                                            listener!!.onKeysLoaded()
                                        }
                                    }
                                } catch (e: Exception) {
                                    session.onKeysError(e, true)
                                } catch (e: NoSuchMethodError) {
                                    session.onKeysError(e, true)
                                }
                            } else {
                                session.onKeysError(second as Throwable, false)
                            }
                        }
                    }
                } else {
                    val session = target as KeySession
                    // Provisioning replies are accepted for the current provisionRequest only,
                    // while the state is 2 or the session is opened.
                    if (first === session.provisionRequest && (session.state == 2 || session.isOpened())) {
                        session.provisionRequest = null
                        val isError = second is Exception
                        val manager = session.provisioningManager
                        if (isError) {
                            // A failed reply goes to the manager's n with false. A throw from
                            // provideProvisionResponse goes there with true and returns before any
                            // session is retried.
                            manager.n(second as Exception, false)
                        } else {
                            try {
                                session.mediaDrm.provideProvisionResponse(second as ByteArray)
                            } catch (e: Exception) {
                                manager.n(e, true)
                                return
                            }
                            // On success, c is cleared and the HashSet held in b is copied into a
                            // FrozenList and then emptied. Each copied KeySession whose
                            // openSession returns true requests keys with true. Because the loop
                            // walks the copy, sessions added to the set during the loop are not
                            // visited in this pass.
                            manager.c = null
                            val pending = manager.b as HashSet<*>
                            val sorted = FrozenList.copyOf(pending)
                            pending.clear()
                            val iter = sorted.listIterator(0)
                            while (iter.hasNext()) {
                                val other = iter.next() as KeySession
                                if (other.openSession()) other.requestKeys(true)
                            }
                        }
                    }
                }
            }
            1 -> {
                // Kind 1 carries a session id in message.obj; a null obj does nothing.
                val arg = message.obj as ByteArray?
                if (arg != null) {
                    val iterator = (target as CaptureModeType).sessions.iterator()
                    var session: KeySession
                    // Every session up to and including the one whose sessionId matches gets
                    // updateState, in iteration order. If none matches, all sessions are updated
                    // and the method returns.
                    do {
                        if (!iterator.hasNext()) return
                        session = iterator.next() as KeySession
                        session.updateState()
                    } while (!Arrays.equals(session.sessionId, arg))
                    // Only what 2, for a mode 0 session already in state 4, leads to a new key
                    // request made with false. For example, what 2 on a session in state 3 returns
                    // without one.
                    if (message.what != 2 || (session.mode != 0 || session.state != 4)) {
                        return
                    }
                    val sdkInt = BuildVersion.sdkInt
                    session.requestKeys(false)
                }
            }
            /**
             * Kind 4 makes codec calls on this handler's thread. what 0 queues a plain input
             * buffer, 1 a secure one, 2 opens signal and 3 applies parameters. Any other what is
             * recorded as an IllegalStateException whose message is the what number.
             */
            4 -> {
                val bridge = target as ThreadBridge
                var params: QueuedInputBuffer? = null
                val what = message.what
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            if (what != 3) {
                                val pendingError = bridge.pendingError
                                val error = IllegalStateException(message.what.toString())
                                // Only the first error is kept.
                                while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {
                                }
                            } else {
                                val bundle = message.obj as Bundle?
                                try {
                                    // A RuntimeException from the codec is stored in pendingError
                                    // rather than thrown, so this handler thread keeps running.
                                    bridge.codec.setParameters(bundle)
                                } catch (re: RuntimeException) {
                                    val pendingError = bridge.pendingError
                                    while (!pendingError.compareAndSet(null, re) && pendingError.get() == null) {
                                    }
                                }
                            }
                        } else {
                            // Opening signal releases any thread waiting on it. No buffer comes
                            // with what 2, so nothing goes back to the pool afterwards.
                            bridge.signal.open()
                        }
                    } else {
                        params = message.obj as QueuedInputBuffer
                        val index = params.index
                        val offset = params.offset
                        val cryptoInfo = params.cryptoInfo
                        val presentationTimeUs = params.presentationTimeUs
                        val flags = params.flags
                        try {
                            val lock = ThreadBridge.lock
                            // Secure queueing runs under the shared ThreadBridge.lock, so it is
                            // serialised across every bridge, while the plain queueInputBuffer
                            // call takes no lock.
                            synchronized(lock) {
                                bridge.codec.queueSecureInputBuffer(index, offset, cryptoInfo, presentationTimeUs, flags)
                            }
                        } catch (re: RuntimeException) {
                            val pendingError = bridge.pendingError
                            while (!pendingError.compareAndSet(null, re) && pendingError.get() == null) {
                            }
                        }
                    }
                } else {
                    params = message.obj as QueuedInputBuffer
                    val index = params.index
                    val offset = params.offset
                    val size = params.size
                    val presentationTimeUs = params.presentationTimeUs
                    val flags = params.flags
                    try {
                        bridge.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags)
                    } catch (re: RuntimeException) {
                        val pendingError = bridge.pendingError
                        while (!pendingError.compareAndSet(null, re) && pendingError.get() == null) {
                        }
                    }
                }
                // Buffers from what 0 and 1 return to the shared pool after the attempt, whether
                // it succeeded or failed, under the pool's own monitor. params stays null for
                // every other what value.
                if (params != null) {
                    val pool = ThreadBridge.pool
                    synchronized(pool) {
                        pool.add(params)
                    }
                }
            }
            6 -> {
                this.deliverPendingBroadcasts(message)
            }
            /**
             * Kind 7 serves browser requests to a MediaBrowserServiceCompat. Each case reads its
             * arguments from message.data, wraps message.replyTo in ReplyCallbacks and hands a
             * task to f.runOrPost. A null target clears this handler's queue instead.
             */
            7 -> {
                val service = target as MediaBrowserServiceCompat?
                if (service != null) {
                    val data = message.data
                    val what = message.what
                    val binderImpl = service.b
                    when (what) {
                        1 -> {
                            val bundle = data.getBundle("data_root_hints")
                            // ensureClassLoader sets the bundle's class loader before the bundle
                            // is passed on, so its parcelled values can be read later.
                            MediaSessionCompat.ensureClassLoader(bundle)
                            val string = data.getString("data_package_name")
                            val pid = data.getInt("data_calling_pid")
                            val uid = data.getInt("data_calling_uid")
                            val callbacks = ReplyCallbacks(message.replyTo)
                            val browserService = binderImpl.target as MediaBrowserServiceCompat
                            // A connect is accepted only when the given package name is among the
                            // packages listed for the calling uid. For example, uid 10050 listing
                            // only "a.b" with package "a.c" throws "Package/uid mismatch:
                            // uid=10050 package=a.c". A null package name throws the same
                            // exception.
                            if (string != null) {
                                val packagesForUid = browserService.packageManager.getPackagesForUid(uid)
                                for (s in packagesForUid!!) {
                                    if (s.equals(string)) {
                                        val task = ConnectTask(pid, uid, bundle, binderImpl, string, callbacks)
                                        // On a match the task is queued and the method returns at
                                        // once, so the throw below is reached only when no listed
                                        // package matches.
                                        browserService.f.runOrPost(task)
                                        return
                                    }
                                }
                            }
                            throw IllegalArgumentException("Package/uid mismatch: uid=$uid package=$string")
                        }
                        2 -> {
                            (binderImpl.target as MediaBrowserServiceCompat).f.runOrPost(DispatchTask(binderImpl, ReplyCallbacks(message.replyTo), 24, false))
                        }
                        3 -> {
                            val bundle = data.getBundle("data_options")
                            MediaSessionCompat.ensureClassLoader(bundle)
                            val string = data.getString("data_media_item_id")
                            val binder = data.getBinder("data_callback_token")
                            val callbacks = ReplyCallbacks(message.replyTo)
                            (binderImpl.target as MediaBrowserServiceCompat).f.runOrPost(SubscribeTask(binderImpl, callbacks, string, binder, bundle))
                        }
                        4 -> {
                            val string = data.getString("data_media_item_id")
                            val binder = data.getBinder("data_callback_token")
                            val callbacks = ReplyCallbacks(message.replyTo)
                            (binderImpl.target as MediaBrowserServiceCompat).f.runOrPost(ServiceTask(binderImpl, callbacks, string, binder, 7))
                        }
                        5 -> {
                            val string = data.getString("data_media_item_id")
                            val parcelable = data.getParcelable("data_result_receiver") as ResultReceiver?
                            val callbacks = ReplyCallbacks(message.replyTo)
                            // Item lookups (5), searches (8) and custom actions (9) are queued
                            // only when their string is non-empty and a ResultReceiver was sent.
                            // Otherwise the request is dropped and no reply is sent.
                            if (!TextUtils.isEmpty(string) && parcelable != null) {
                                (binderImpl.target as MediaBrowserServiceCompat).f.runOrPost(ResultTask(binderImpl, callbacks, string, parcelable))
                            }
                        }
                        // Case 6 passes the package name, pid and uid to its task as given, with
                        // no check against getPackagesForUid as in case 1.
                        6 -> {
                            val bundle = data.getBundle("data_root_hints")
                            MediaSessionCompat.ensureClassLoader(bundle)
                            val callbacks = ReplyCallbacks(message.replyTo)
                            val string = data.getString("data_package_name")
                            val pid = data.getInt("data_calling_pid")
                            val uid = data.getInt("data_calling_uid")
                            (binderImpl.target as MediaBrowserServiceCompat).f.runOrPost(RegisterCallbacksTask(uid, pid, bundle, binderImpl, string, callbacks))
                        }
                        7 -> {
                            (binderImpl.target as MediaBrowserServiceCompat).f.runOrPost(u0_2(binderImpl, ReplyCallbacks(message.replyTo), 22, false))
                        }
                        8 -> {
                            val bundle = data.getBundle("data_search_extras")
                            MediaSessionCompat.ensureClassLoader(bundle)
                            val string = data.getString("data_search_query")
                            val parcelable = data.getParcelable("data_result_receiver") as ResultReceiver?
                            val callbacks = ReplyCallbacks(message.replyTo)
                            if (!TextUtils.isEmpty(string) && parcelable != null) {
                                (binderImpl.target as MediaBrowserServiceCompat).f
                                    .runOrPost(ResultTask(binderImpl, callbacks, string, bundle, parcelable))
                            }
                        }
                        9 -> {
                            val bundle = data.getBundle("data_custom_action_extras")
                            MediaSessionCompat.ensureClassLoader(bundle)
                            val string = data.getString("data_custom_action")
                            val parcelable = data.getParcelable("data_result_receiver") as ResultReceiver?
                            val callbacks = ReplyCallbacks(message.replyTo)
                            if (!TextUtils.isEmpty(string) && parcelable != null) {
                                (binderImpl.target as MediaBrowserServiceCompat).f
                                    .runOrPost(ServiceTask(binderImpl, callbacks, string, bundle, parcelable))
                            }
                        }
                        else -> {
                            // Unknown what values only build the message's string, which is
                            // discarded, so they are otherwise ignored.
                            message.toString()
                        }
                    }
                } else {
                    // With no service to serve, every queued callback and message on this handler
                    // is removed.
                    this.removeCallbacksAndMessages(null)
                }
            }
