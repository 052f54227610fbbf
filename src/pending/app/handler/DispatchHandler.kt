package app.handler

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.os.ResultReceiver
import android.text.TextUtils
import android.util.Size
import android.view.Surface

import androidx.media.MediaBrowserServiceCompat

import app.activity.ActivityHolder
import app.activity.UiRunnable
import app.bridge2.MultiDelegate
import app.broadcast.BroadcastHub
import app.broadcast.ReceiverEntry
import app.browse.ConnectTask
import app.browse.RegisterCallbacksTask
import app.browse.ReplyCallbacks
import app.browse.ResultTask
import app.camera.ui.GlRenderThread
import app.codec.QueuedInputBuffer
import app.codec.ThreadBridge
import app.collect.FrozenList
import app.dispatch2.DispatchTask
import app.encoder.EncoderThread
import app.gl.filter.FrameState
import app.gl.filter.GLDrawer
import app.gl.filter.GlHelper
import app.media.BuildVersion
import app.pending.PendingBroadcast
import app.task.ServiceTask
import app.task.SubscribeTask
import app.text.StringUtils
import app.util4.AppUtil
import app.util4.VideoPlayer
import app.util7.CommonUtils
import camera.AspectRatios
import camera.CameraFilterManager
import com.bumptech.glide.manager.o_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.play_billing.u0_2

import java.util.Arrays

/**
 * Handler shared by several owners; [kind] selects which owner [target] is and how messages are handled.
 */
class DispatchHandler : Handler {
    /**
     * Selects the owner type and message handling. Kinds 0 and 1 serve key sessions, 2 overrides
     * dispatch, 3 is the GL render thread, 4 the codec bridge, 5 the video player, 6 broadcasts, 7
     * the media browser service and 8 the encoder. Any other value gets the base Handler
     * behaviour.
     */
    val kind: Int
    var target: Any? = null

    /**
     * The no-argument Handler binds to the calling thread's Looper, which must already exist. The
     * target stays null until it is assigned, and a kind 7 handler with a null target clears its
     * whole queue on the next message.
     */
    constructor() : super() {
        kind = 7
    }

    constructor(thread: GlRenderThread, looper: Looper) : super(looper) {
        kind = 3
        target = thread
    }

    constructor(looper: Looper, t: EncoderThread) : super(looper) {
        kind = 8
        target = t
    }

    constructor(kind: Int, looper: Looper, target: Any?) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /**
     * Delivers queued broadcasts in batches until the hub's queue is empty, so broadcasts enqueued
     * by a receiver during delivery are also delivered by this message.
     */
    private fun deliverPendingBroadcasts(message: Message) {
        if (message.what == 1) {
            val hub = target as BroadcastHub
            while (true) {
                var size = 0
                var arr: Array<PendingBroadcast?>
                var index = 0
                arr = arrayOfNulls(0)
                // Takes a snapshot and clears the queue under the lock. Receivers then run outside
                // the lock, so they can enqueue broadcasts without blocking on it.
                synchronized(hub.lock) {
                    size = hub.pendingBroadcasts.size
                    if (size <= 0) {
                        // This non-local return leaves the function and releases the lock. For
                        // what == 1, super.handleMessage is never reached.
                        return
                    }
                    arr = arrayOfNulls(size)
                    hub.pendingBroadcasts.toArray(arr)
                    hub.pendingBroadcasts.clear()
                    index = 0
                }
                while (index < size) {
                    val record = arr[index]!!
                    val count = (record.receivers as ArrayList<*>).size
                    for (i in 0 until count) {
                        val entry = (record.receivers as ArrayList<*>)[i] as ReceiverEntry
                        // Receivers marked dead after the snapshot was taken are still skipped
                        // here.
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
     * Runs synchronously when already on this handler's looper thread, ahead of anything still
     * queued. From any other thread the runnable is posted and runs later.
     */
    fun runOrPost(runnable: Runnable) {
        if (Thread.currentThread() == this.looper.thread) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    /**
     * For kind 2, every message, including posted runnables and callbacks, is replaced by a
     * UiRunnable on the activity's UI thread. Nothing reaches handleMessage, and the message is
     * dropped when there is no activity.
     */
    public override fun dispatchMessage(message: Message) {
        when (kind) {
            2 -> {
                val holder = target as ActivityHolder
                val activity = holder.activity
                if (activity != null) {
                    activity.runOnUiThread(UiRunnable(holder, 1))
                }
            }
            else -> super.dispatchMessage(message)
        }
    }

    override fun handleMessage(message: Message) {
        when (kind) {
            0 -> {
                // obj is a Pair of the request and its outcome: either a response ByteArray, or an
                // Exception or NoSuchMethodError. what 1 carries a key response and what 0 a
                // provisioning response.
                val pair = message.obj as android.util.Pair<*, *>
                val first = pair.first
                val second = pair.second
                val what = message.what
                if (what != 0) {
                    if (what == 1) {
                        val session = target as KeySession
                        // The response is processed only if it is for the session's current key
                        // request. Responses for superseded requests, or for a session that is no
                        // longer open, are ignored.
                        if (first === session.keyRequest && session.isOpened()) {
                            // The request is cleared before processing, so a second delivery of
                            // the same response fails the identity check.
                            session.keyRequest = null
                            if (second !is Exception && second !is NoSuchMethodError) {
                                try {
                                    val response = second as ByteArray
                                    val mode = session.mode
                                    // In mode 3 the response is applied against the stored
                                    // keySetId rather than the session id, and listeners hear
                                    // onKeysReleased instead of onKeysLoaded.
                                    if (mode == 3) {
                                        val mediaDrm = session.mediaDrm
                                        val keySetId = session.keySetId
                                        val sdkInt = BuildVersion.sdkInt
                                        mediaDrm.provideKeyResponse(keySetId, response)
                                        val listeners = session.eventListeners
                                        // The listener set is read under its lock and iterated
                                        // outside it, so a listener may add or remove listeners
                                        // without deadlocking.
                                        val set = synchronized(listeners.lock) { listeners.elements }
                                        for (listener in set as Set<FilterCategories?>) {
                                            listener!!.onKeysReleased()
                                        }
                                    } else {
                                        val keyEvent = session.mediaDrm.provideKeyResponse(session.sessionId, response)
                                        val e = session.mode
                                        // The returned key set id is stored only in mode 2, or in
                                        // mode 0 when one already exists. A null or empty result
                                        // never overwrites the stored id.
                                        if ((e == 2 || (e == 0 && session.keySetId != null))
                                            && (keyEvent != null && keyEvent.size != 0)
                                        ) {
                                            session.keySetId = keyEvent
                                        }
                                        session.state = 4
                                        val listeners = session.eventListeners
                                        val set = synchronized(listeners.lock) { listeners.elements }
                                        for (listener in set as Set<FilterCategories?>) {
                                            listener!!.onKeysLoaded()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // The flag is true for failures raised while applying the
                                    // response. Errors that arrived in the message itself are
                                    // reported with false.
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
                    // A provisioning response is accepted while the session is opening (state 2)
                    // or already open, and only if it matches the session's current provisioning
                    // request.
                    if (first === session.provisionRequest && (session.state == 2 || session.isOpened())) {
                        session.provisionRequest = null
                        val isError = second is Exception
                        val manager = session.provisioningManager
                        if (isError) {
                            // On a failed request, sessions waiting on provisioning stay pending.
                            manager.n(second as Exception, false)
                        } else {
                            try {
                                session.mediaDrm.provideProvisionResponse(second as ByteArray)
                            } catch (e: Exception) {
                                manager.n(e, true)
                                // If the provisioning response is rejected, the waiting sessions
                                // are not retried.
                                return
                            }
                            manager.c = null
                            val pending = manager.b as HashSet<*>
                            // The pending set is copied and then cleared before any session is
                            // reopened. Sessions that re-register during openSession or
                            // requestKeys land in the emptied set, not in the list being iterated.
                            val sorted = FrozenList.copyOf(pending)
                            pending.clear()
                            val iter = sorted.listIterator(0)
                            while (iter.hasNext()) {
                                val other = iter.next() as KeySession
                                // Keys are requested only for sessions that reopen successfully.
                                if (other.openSession()) other.requestKeys(true)
                            }
                        }
                    }
                }
            }
            1 -> {
                // A null payload is ignored.
                val arg = message.obj as ByteArray?
                if (arg != null) {
                    val iterator = (target as CaptureModeType).sessions.iterator()
                    var session: KeySession
                    do {
                        if (!iterator.hasNext()) return
                        session = iterator.next() as KeySession
                        // updateState runs on every session visited up to the match, not only on
                        // the matching one.
                        session.updateState()
                    } while (!Arrays.equals(session.sessionId, arg))
                    // Keys are re-requested only for what == 2 on a mode 0 session whose state is
                    // 4.
                    if (message.what != 2 || (session.mode != 0 || session.state != 4)) {
                        return
                    }
                    val sdkInt = BuildVersion.sdkInt
                    session.requestKeys(false)
                }
            }
            4 -> {
                val bridge = target as ThreadBridge
                var params: QueuedInputBuffer? = null
                val what = message.what
                // what 0 queues a plain input buffer, 1 a secure buffer, 2 opens the signal and 3
                // applies parameters. Any other value is stored as an error whose message is the
                // what number.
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
                                    // Codec failures are not thrown on this thread. They are
                                    // stored in pendingError for the owner to pick up.
                                    bridge.codec.setParameters(bundle)
                                } catch (re: RuntimeException) {
                                    val pendingError = bridge.pendingError
                                    while (!pendingError.compareAndSet(null, re) && pendingError.get() == null) {
                                    }
                                }
                            }
                        } else {
                            // Releases whoever is blocked on the bridge's signal.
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
                            // Secure queuing is serialized through a lock shared by every bridge.
                            val lock = ThreadBridge.lock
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
                // Buffers taken from what 0 and 1 go back to the shared pool even when queuing
                // failed. They must not be used after this point.
                if (params != null) {
                    val pool = ThreadBridge.pool
                    synchronized(pool) {
                        pool.add(params)
                    }
                }
            }
            5 -> {
                try {
                    // Any throwable from the player, including Errors, is logged here and never
                    // propagates out of the looper.
                    VideoPlayer.handlePlayerMessage(target as VideoPlayer, message)
                } catch (th: Throwable) {
                    val s = StringUtils.concatThreeLogged(
                        "VideoPlayer",
                        " - ",
                        "handleMessage, error: " + AppUtil.getErrorMessage(th),
                    )
                    com.bumptech.glide.c_2.a_4.C(6, s)
                }
            }
            6 -> {
                this.deliverPendingBroadcasts(message)
            }
            7 -> {
                val service = target as MediaBrowserServiceCompat?
                if (service != null) {
                    val data = message.data
                    val what = message.what
                    // All commands forward to tasks on the service's own handler through
                    // runOrPost.
                    val binderImpl = service.b
                    when (what) {
                        1 -> {
                            val bundle = data.getBundle("data_root_hints")
                            MediaSessionCompat.ensureClassLoader(bundle)
                            val string = data.getString("data_package_name")
                            val pid = data.getInt("data_calling_pid")
                            val uid = data.getInt("data_calling_uid")
                            val callbacks = ReplyCallbacks(message.replyTo)
                            val browserService = binderImpl.target as MediaBrowserServiceCompat
                            if (string != null) {
                                // Connect succeeds only if the claimed package belongs to the
                                // caller uid stamped in sendMessageAtTime. A missing package name
                                // also ends in the exception below.
                                val packagesForUid = browserService.packageManager.getPackagesForUid(uid)
                                for (s in packagesForUid!!) {
                                    if (s.equals(string)) {
                                        val task = ConnectTask(pid, uid, bundle, binderImpl, string, callbacks)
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
                            // Requests without a non-empty id or without a result receiver are
                            // dropped without a reply.
                            if (!TextUtils.isEmpty(string) && parcelable != null) {
                                (binderImpl.target as MediaBrowserServiceCompat).f.runOrPost(ResultTask(binderImpl, callbacks, string, parcelable))
                            }
                        }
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
                            message.toString()
                        }
                    }
                } else {
                    // After the service is gone, every queued message and callback is discarded.
                    this.removeCallbacksAndMessages(null)
                }
            }
            8 -> {
                val what = message.what
                val thread = target as EncoderThread
                // Drains all output ready in the encoder. The loop exits only when nothing more is
                // ready or the video codec is gone.
                if (what == 1000) {
                    while (true) {
                        val writer = thread.writer
                        val mediaCodec: MediaCodec? = writer.videoCodec
                        if (mediaCodec != null) {
                            val bufferInfo = MediaCodec.BufferInfo()
                            // A zero timeout never blocks: -1 means no output is ready yet.
                            val index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L)
                            if (index == -1) {
                                return
                            }
                            val reentrantLock = writer.muxerLock
                            val tag = thread.tag
                            if (index == -2) {
                                com.bumptech.glide.c_2.m(tag + " - drainEncoder INFO_OUTPUT_FORMAT_CHANGED")
                                reentrantLock.lock()
                                // The video track is added only once; -1 means it has not been
                                // added yet.
                                if (writer.videoTrack == -1) {
                                    val muxer = writer.muxer
                                    val outputFormat = mediaCodec.outputFormat
                                    writer.videoTrack = muxer!!.addTrack(outputFormat!!)
                                    AppUtil.logDebug(tag, "drainEncoder 已添加 videoTrack " + writer.videoTrack)
                                }
                                // The muxer starts only when video is added and either there is no
                                // audio encoder or its track is also added.
                                if (writer.videoTrack != -1 && (writer.audioEncoder == null || writer.audioTrack != -1)) {
                                    writer.muxer!!.start()
                                    writer.muxerStarted = true
                                    AppUtil.logInfo(tag, "drainEncoder muxer已启动")
                                }
                                reentrantLock.unlock()
                            } else if (index < 0) {
                                val format0 = "drainEncoder status: $index"
                                val s2 = StringUtils.concatThreeLogged(tag, " - ", format0)
                                com.bumptech.glide.c_2.a_4.C(5, s2)
                            } else {
                                // Output that arrives before the muxer starts is discarded but
                                // still released.
                                if (writer.muxerStarted && bufferInfo.size >= 0) {
                                    val outbuf = mediaCodec.getOutputBuffer(index)
                                    if (outbuf != null) {
                                        // The buffer is narrowed to the sample. For example,
                                        // offset 16 with size 1000 gives position 16 and limit
                                        // 1016.
                                        outbuf.position(bufferInfo.offset)
                                        outbuf.limit(bufferInfo.offset + bufferInfo.size)
                                        reentrantLock.lock()
                                        val muxer = writer.muxer
                                        if (muxer != null) {
                                            val videoTrack = writer.videoTrack
                                            muxer.writeSampleData(videoTrack, outbuf, bufferInfo)
                                        }
                                        reentrantLock.unlock()
                                        writer.lastPresentationTimeUs = bufferInfo.presentationTimeUs
                                        writer.writtenFrames++
                                        val format = "drainEncoder, 已写入视频帧 pst=" + bufferInfo.presentationTimeUs + " offset=" + bufferInfo.offset + " size=" + bufferInfo.size + " encodedBuffer: cap=" + outbuf.capacity() + " lim=" + outbuf.limit()
                                        val s2 = t6_2.m(t6_2.p(tag, "tag", format, "msg", tag), " - ", format)
                                        com.bumptech.glide.c_2.a_4.C(3, s2)
                                    }
                                } else {
                                    val s = t6_2.i(tag, "tag", " - drainEncoder, 无法写入视频帧，因为 muxer 没有开始，或者 buffer.size < 0")
                                    com.bumptech.glide.c_2.a_4.C(4, s)
                                }
                                // Every dequeued buffer is released, written or not. Otherwise the
                                // codec runs out of output buffers.
                                mediaCodec.releaseOutputBuffer(index, false)
                            }
                        } else {
                            return
                        }
                    }
                }
                // Quits the current looper, ending the encoder thread. Because what 1000 always
                // returns inside its loop, this check is reached only for other values.
                if (what == 1001) {
                    val looper = Looper.myLooper()
                    looper?.quit()
                }
            }
            3 -> {
                val what = message.what
                val renderThread = target as GlRenderThread
                when (what) {
                    1000 -> {
                        // Wraps the holder's surface with the thread's EGL core as the primary
                        // output.
                        val frame = o_2(
                            renderThread.eglCore,
                            renderThread.holder!!.surface,
                        )
                        renderThread.glideFrameManager = frame
                        frame.i()

                        val view = renderThread.delegate.surfaceView

                        AppUtil.logInfo(view.logTag, "onSurfaceCreated, 新创建的 EGLContext 为: " + EGL14.eglGetCurrentContext().hashCode())

                        view.glDrawer = GLDrawer("ValmevikSurfaceView", MultiDelegate(23, view))
                        val texture = view.surfaceTexture

                        // An existing SurfaceTexture is reused when the surface is recreated. Only
                        // its absence triggers creation.
                        if (texture == null) {
                            val tag = view.logTag

                            // view.rotation holds the texture id here, and -1 means none has been
                            // generated yet, so the texture is created at most once.
                            if (view.textureId == -1) {
                                val ids = IntArray(1)
                                GLES20.glGenTextures(ids.size, ids, 0)
                                GlHelper.checkGlError("glGenTextures")
                                val id = ids[0]
                                GLES20.glBindTexture(36197, id)
                                GlHelper.checkGlError("glBindTexture")
                                GLES20.glTexParameteri(36197, 10241, 9729)
                                GLES20.glTexParameteri(36197, 10240, 9729)
                                GLES20.glTexParameteri(36197, 10242, 33071)
                                GLES20.glTexParameteri(36197, 10243, 33071)
                                view.textureId = ids[0]
                            }

                            val thread = Thread.currentThread()
                            AppUtil.logDebug(tag, CommonUtils.getThreadLabel(thread) + " renderDelegate.onSurfaceCreated, textureId: " + view.textureId)

                            // The SurfaceTexture is bound to that texture and reports new frames
                            // to the view.
                            val surfaceTexture = SurfaceTexture(view.textureId)
                            view.surfaceTexture = surfaceTexture
                            surfaceTexture.setOnFrameAvailableListener(view)

                            val thread1 = Thread.currentThread()
                            AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread1) + " renderDelegate.onSurfaceCreated cameraOutputSurfaceTexture 已创建")

                            // Without a preview size the buffer keeps its default size, and this
                            // is only logged.
                            val captureSize = view.previewSize
                            if (captureSize != null) {
                                val tex = view.surfaceTexture
                                if (tex != null) {
                                    tex.setDefaultBufferSize(
                                        captureSize.width,
                                        view.previewSize!!.height,
                                    )
                                }
                                val thread2 = Thread.currentThread()
                                AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread2) + " renderDelegate.onSurfaceCreated 已设置 setDefaultBufferSize, " + view.previewSize)
                            } else {
                                val thread2 = Thread.currentThread()
                                AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread2) + " renderDelegate.onSurfaceCreated 无法设置 DefaultBufferSize, 因为 captureSize = null")
                            }

                            view.post(androidx.activity.d(22, view))

                        } else {
                            val tag = view.logTag

                            val thread = Thread.currentThread()
                            AppUtil.logInfo(tag, CommonUtils.getThreadLabel(thread) + " onSurfaceCreated, cameraOutputSurfaceTexture 不为空，不需要创建")
                        }
                    }
                    1001 -> {
                        val delegate = renderThread.delegate

                        // Counts frames and logs the rate and memory at most about once a second,
                        // then resets the count and the timestamp.
                        delegate.counter++
                        if (System.currentTimeMillis() - delegate.timestamp > 1_000L) {
                            val runtime = Runtime.getRuntime()
                            // Integer division by 1048576 (1024 × 1024) truncates, so 1,572,864
                            // bytes reports as 1 MB.
                            val heapUsedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
                            val heapMaxMb = runtime.maxMemory() / 1048576L
                            // This is an estimate: max heap minus used heap, ignoring heap not yet
                            // committed.
                            val heapFreeEstimatedMb = heapMaxMb - heapUsedMb
                            val memInfo = ActivityManager.MemoryInfo()
                            val c = delegate.context
                            val am = c?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                            am?.getMemoryInfo(memInfo)
                            val availMb = memInfo.availMem / 1048576L
                            val totalMb = memInfo.totalMem / 1048576L
                            val tag = delegate.surfaceView.logTag
                            val s = CommonUtils.getThreadLabel(Thread.currentThread()) +
                                " onFrameAvailable 在这一秒内，收到 " + delegate.counter +
                                " 帧, 已使用/可用/总内存: " + (totalMb - availMb) + "/" + availMb + "/" + totalMb +
                                " MB, Heap: usd/ava/tot = " + heapUsedMb + "/" + heapFreeEstimatedMb + "/" + heapMaxMb + " MB"
                            val s2 = t6_2.m(t6_2.p(tag, "tag", s, "msg", tag), " - ", s)
                            com.bumptech.glide.c_2.a_4.C(4, s2)
                            delegate.counter = 0
                            delegate.timestamp = System.currentTimeMillis()
                        }
                        // Must run on this GL thread, before the transform matrix is read, so the
                        // matrix matches the latched image.
                        renderThread.delegate.surfaceView.surfaceTexture?.updateTexImage()
                        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f)
                        GlHelper.checkGlError("glClearColor")

                        val view = renderThread.delegate.surfaceView

                        // The new image is latched and the clear applied even when sizes are
                        // unknown, but nothing is drawn.
                        if (view.previewSize == null || view.outputSize == null) return

                        val frame = FrameState()
                        // Lock 1 maps to 0 and lock 2 maps to 1. Any other value follows
                        // AppUtil.physicalRotation.
                        frame.frameIndex = when (AppUtil.userOrientationLock) {
                            1 -> 0
                            2 -> 1
                            else -> AppUtil.physicalRotation
                        }
                        frame.pendingFrames = CameraFilterManager.collectParams(true)
                        frame.ready = CameraFilterManager.zebraPatternEnabled
                        frame.previewSize = view.previewSize ?: Size(0, 0)
                        frame.outputSize = view.outputSize ?: Size(0, 0)
                        frame.textureHandle = view.textureId
                        // Without a SurfaceTexture, the previous matrix contents are reused.
                        if (view.surfaceTexture != null) view.surfaceTexture?.getTransformMatrix(view.transformMatrix)
                        frame.transformMatrix = view.transformMatrix

                        AspectRatios.getAspectRatio()
                        view.glDrawer?.draw(frame)
                    }
                    1002 -> {
                        val arg1 = message.arg1
                        val arg2 = message.arg2

                        val view = renderThread.delegate.surfaceView

                        val tag = view.logTag
                        val msg = CommonUtils.getThreadLabel(Thread.currentThread()) + " renderDelegate.onSurfaceChanged " + arg1 + "x" + arg2
                        val s2 = StringUtils.concatThreeLogged(tag, " - ", msg)
                        com.bumptech.glide.c_2.a_4.C(4, s2)
                        // arg1 is the width and arg2 the height of the new surface.
                        view.glDrawer?.displaySize = Size(arg1, arg2)
                    }
                    1003 -> {
                        val obj = message.obj
                        val surface = obj as? Surface
                        // A Surface in obj sets the secondary output. Anything else releases and
                        // clears it.
                        if (surface != null) {
                            renderThread.glideFrameManagerSecondary = o_2(renderThread.eglCore, surface)
                        } else {
                            renderThread.glideFrameManagerSecondary?.j()
                            renderThread.glideFrameManagerSecondary = null
                        }
                    }
                    1004 -> {
                        val s = t6_2.i(renderThread.threadName, "tag", " - shutdown")
                        com.bumptech.glide.c_2.a_4.C(4, s)
                        // Quitting ends this render thread's loop. Messages still queued are not
                        // handled.
                        Looper.myLooper()?.let { it.quit() }
                    }
                }
            }
            else -> super.handleMessage(message)
        }
    }

    /**
     * For kind 7, every outgoing message is stamped with the Binder caller's uid and pid at send
     * time. The connect handler relies on the uid for its package check.
     */
    override fun sendMessageAtTime(message: Message, uptimeMillis: Long): Boolean {
        if (kind != 7) return super.sendMessageAtTime(message, uptimeMillis)
        val data2 = message.data
        data2.classLoader = MediaBrowserCompat::class.java.classLoader
        data2.putInt("data_calling_uid", Binder.getCallingUid())
        val callingPid = Binder.getCallingPid()
        // A pid of 0 or less is not stored. Any pid already present is kept, and -1 is used
        // otherwise.
        if (callingPid > 0) {
            data2.putInt("data_calling_pid", callingPid)
        } else if (!data2.containsKey("data_calling_pid")) {
            data2.putInt("data_calling_pid", -1)
        }
        return super.sendMessageAtTime(message, uptimeMillis)
    }
}
