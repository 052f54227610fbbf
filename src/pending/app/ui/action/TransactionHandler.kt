package app.ui.action

import adapter.AdjustChangeHandler
import android.content.Context
import android.database.Cursor
import android.media.MediaCodec
import android.net.Uri
import android.os.PowerManager
import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import app.exif.CameraConfig
import app.frame.FrameCatalog
import app.frame.LightLeakType
import app.frame.OverlayType
import cache.OpenIdEntry
import challenge.ProtocolError
import challenge.RuntimeErrorInfo
import channel.ChannelListener
import codec.CodecCallback
import codec.CodecRequest
import codec.CodecSession
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.gms.internal.measurement.b8_2
import com.google.android.gms.internal.measurement.d8_2
import com.google.android.gms.internal.measurement.ea
import com.google.android.gms.internal.measurement.ga_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.q7_2
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.s7_2
import com.google.android.gms.internal.measurement.w7_2
import com.google.android.gms.internal.measurement.x9_2
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z9_2
import factory.InstanceFactory
import filter.FilterPopStyle
import listener.ResultListener
import loader.LibraryLoader
import openid.OpenIdManager
import prefs.CameraPrefs
import preset.PresetType
import reflect.ReflectionCache
import scope.ScopeListener
import sink.MessageSink
import supply.ValueSupplier
import trace.Assertions
import java.io.IOException

class TransactionHandler(@JvmField val variant: Int) : DeviceIdProvider, Lifecycle, ValueSupplier, CodecCallback,
    LibraryLoader, ResultListener, ChannelListener, MessageSink, InstanceFactory, ScopeListener, FocusSoundSwitch {

    /**
     * The PresetType argument is ignored, and the variant is always 17.
     */
    constructor(type: PresetType) : this(17)

    constructor(context: Context) : this(1) {
        val systemService = context.applicationContext.getSystemService("power") as PowerManager?
    }

    /**
     * Reads the OpenID from the Flyme content provider, refreshing the cached value once it has expired.
     */
    override fun getDeviceId(context: Context?): String? {
        var s: String? = null
        if (context == null) {
            return null
        }
        var context1: Context?
        try {
            // The reflective lookup runs once and is cached in ReflectionCache. Later calls reuse
            // the same Method.
            if (ReflectionCache.currentApplicationMethod == null) {
                val method = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                ReflectionCache.currentApplicationMethod = method
                method.isAccessible = true
            }
            // invoke(null) works because the method is static. Any failure leaves a null context,
            // and the method then returns null.
            context1 = ReflectionCache.currentApplicationMethod!!.invoke(null) as Context?
        } catch (e: Exception) {
            e.toString()
            context1 = null
        }
        // Support is checked against the process Application context, while the query below uses
        // the caller's application context.
        if (context1 == null || !OpenIdManager.getInstance().isSupported(context1, false)) {
            return null
        }
        val manager = OpenIdManager.getInstance()
        val applicationContext = context.applicationContext
        val cached = manager.cachedId as OpenIdEntry?
        if (cached != null) {
            // An unexpired entry is returned without touching the provider.
            if (cached.expireTime > System.currentTimeMillis()) {
                s = cached.value as String?
            } else if (manager.isSupported(applicationContext, true)) {
                val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
                var cursor: Cursor? = null
                try {
                    cursor = applicationContext.contentResolver
                        .query(uri, null, null, arrayOf(cached.queryArg as String?), null)
                    if (cursor == null) {
                        if (manager.isSupported(applicationContext, false)) {
                            "forceQuery isSupported : ".plus(manager.isSupported(applicationContext, true).toString())
                        }
                    } else {
                        val result = OpenIdManager.parseResult(cursor)
                        s = result.value as String?
                        cached.value = s
                        cached.expireTime = result.expireTime
                        // Any code other than 1000 triggers updateSupport before support is
                        // checked again.
                        if (result.code != 1000) {
                            manager.updateSupport(applicationContext)
                            if (!manager.isSupported(applicationContext, false)) {
                                "not support, forceQuery isSupported: "
                                    .plus(manager.isSupported(applicationContext, true).toString())
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are swallowed, and the method returns whatever s held: null if
                    // the query or the parse failed.
                    e.message
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    cursor?.close()
                }
            }
        }
        return s
    }

    override fun get(): Any? {
        // Variants 5, 6, 8 and 11 and the default branch return Boolean, 7 and 10 return String?,
        // and 9 returns Long.
        when (variant) {
            5 -> {
                x9_2.b.get()
                val b = z9_2.k.a() as Boolean
                return b
            }
            6 -> {
                b8_2.b.get()
                val b = d8_2.b.a() as Boolean
                return b
            }
            7 -> {
                q7_2.b.get()
                return s7_2.l.a() as String?
            }
            8 -> {
                w7_2.b.get()
                val b = y7_2.c.a() as Boolean
                return b
            }
            9 -> {
                q7_2.b.get()
                val l = s7_2.e.a() as Long
                return l
            }
            10 -> {
                q7_2.b.get()
                return s7_2.I.a() as String?
            }
            11 -> {
                o8_2.b.get()
                val b = q8_2.b.a() as Boolean
                return b
            }
            else -> {
                // Every unlisted variant lands here, including the 0, 1 and 17 set by the
                // constructors.
                ea.b.get()
                val b = ga_2.b.a() as Boolean
                return b
            }
        }
    }

    /**
     * Escapes a string for a JSON literal and appends it to the builder.
     */
    override fun appendEscaped(builder: StringBuilder, value: String) {
        try {
            val length = value.length
            for (i in 0 until length) {
                val charAt = value[i]
                when (charAt) {
                    '\u000c' -> builder.append("\\f")
                    '\r' -> builder.append("\\r")
                    '"' -> builder.append("\\\"")
                    '/' -> builder.append("\\/")
                    '\\' -> builder.append("\\\\")
                    '\b' -> builder.append("\\b")
                    '\t' -> builder.append("\\t")
                    '\n' -> builder.append("\\n")
                    else -> {
                        if (charAt in '\u0000'..'\u001f'
                            || charAt in '\u007f'..'\u009f'
                            || charAt in '\u2000'..'\u20ff'
                        ) {
                            builder.append("\\u")
                            // Four hex digits are written from the high nibble to the low one. For
                            // example, 0x2028 gives "2028" and 0x1F gives "001F".
                            builder.append("0123456789ABCDEF"[(charAt.code shr 12) and 0xf])
                            builder.append("0123456789ABCDEF"[(charAt.code shr 8) and 0xf])
                            builder.append("0123456789ABCDEF"[(charAt.code shr 4) and 0xf])
                            builder.append("0123456789ABCDEF"[charAt.code and 0xf])
                        } else {
                            builder.append(charAt)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            throw RuntimeException("Impossible Error")
        }
    }

    @Throws(IOException::class)
    override fun createSession(request: CodecRequest): CodecSession {
        var codec: MediaCodec? = null
        try {
            // codec is declared outside the try so the catch blocks can release it when configure
            // or start fails.
            codec = createCodec(request)
            Assertions.beginSection("configureCodec")
            codec.configure(request.mediaFormat, request.surface, request.crypto, 0)
            Assertions.endSection()
            Assertions.beginSection("startCodec")
            codec.start()
            Assertions.endSection()
            // On success the started codec passes to AdjustChangeHandler, and this method does not
            // release it.
            return AdjustChangeHandler(codec)
        } catch (e: IOException) {
            // codec is still null if createCodec itself threw, so there is nothing to release. The
            // exception is rethrown unchanged.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun onChallengeResult(n3: ThreeDsRequest) {
        val e = flowState
        // The expression equals flowState + 0x61 (97), taken modulo 128.
        flowCounter = (((e and 0x61.inv()) or (e.inv() and 0x61)) + ((e and 0x61) shl 1)) % 128
        logger!!.info("EMVCoTransaction", "onCReqSuccess called")
        if (!n3.status().equals("Y", ignoreCase = true)) {
            val e1 = flowState
            val i = e1 and 0x7b
            val i1 = ((e1 or 0x7b) and i.inv()) + (i shl 1)
            flowCounter = i1 % 128
            val isNo = if (i1 % 2 != 0) {
                n3.status().equals("N", ignoreCase = true)
                throw ArithmeticException("/ by zero")
            } else {
                n3.status().equals("N", ignoreCase = true)
            }
            if (!isNo) {
                val e2 = flowState
                val i2 = (e2 and 0x4f) + (e2 or 0x4f)
                flowCounter = i2 % 128
                if (i2 % 2 != 0) {
                    n3.completionStatus().equals("N", ignoreCase = true)
                    throw NullPointerException()
                }
                if (n3.completionStatus().equals("N", ignoreCase = true)) {
                    throw NullPointerException()
                }
            }
        }
        advanceFlowState()
        logger!!.info("EMVCoTransaction", "Transaction Timer ended")
        val d = flowCounter
        val i = d and 1
        val i1 = ((d xor 1) or i) shl 1
        val i2 = -((d or 1) and i.inv())
        flowState = (((i1 or i2) shl 1) - (i2 xor i1)) % 128
        throw NullPointerException()
    }

    override fun adjust(time: Long): Long {
        return time
    }

    /**
     * The listener is started immediately and never stored, and removeListener does nothing.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun onError(errorCode: String, protocolError: FilterPopStyle?) {
        val e = flowState
        val i = e and 0x67
        val i1 = (e xor 0x67) or i
        val i2 = ((i or i1) shl 1) - (i1 xor i)
        flowCounter = i2 % 128
        if (i2 % 2 != 0) {
            logger!!.info("EMVCoTransaction", "onCReqError called")
            logger!!.info("EMVCoTransaction", "Transaction Timer ended")
            errorCode == "ProtocolError"
            throw NullPointerException()
        }
        logger!!.info("EMVCoTransaction", "onCReqError called")
        logger!!.info("EMVCoTransaction", "Transaction Timer ended")
        if (errorCode == "ProtocolError") {
            val pe = protocolError as ProtocolError?
            throw NullPointerException()
        }
        if (errorCode == "RunTimeError") {
            val i3 = flowState + 89
            flowCounter = i3 % 128
            if (i3 % 2 != 0) {
                val rpe = protocolError as RuntimeErrorInfo?
                throw NullPointerException()
            }
            val rpe = protocolError as RuntimeErrorInfo?
            throw NullPointerException()
        }
        if (errorCode != "TimeOutError") {
            if (errorCode == "CancelTimeout") {
                val d = flowCounter
                val i3 = d xor 0x51
                val i4 = (((d and 0x51) or i3) shl 1) - i3
                flowState = i4 % 128
                if (i4 % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
            throw NullPointerException()
        }
        val e1 = flowState
        val i3 = e1 and 9
        val i4 = -(-((e1 xor 9) or i3))
        val i5 = (i3 xor i4) + ((i4 and i3) shl 1)
        flowCounter = i5 % 128
        if (i5 % 2 != 0) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    override fun removeListener(listener: LifecycleListener) {}

    override fun loadLibrary(name: String): Boolean {
        // System.loadLibrary throws UnsatisfiedLinkError on failure instead of returning, so the
        // result is only ever true.
        System.loadLibrary(name)
        return true
    }

    override fun onChanged(enabled: Boolean) {
        // The in-memory flag and the stored preference are updated together so they agree.
        CameraConfig.needFocusSound = enabled
        CameraPrefs.putBoolean("CAMERA_SET_CONFIG_NEED_FOCUS_SOUND", enabled)
    }

    override fun create(): Any {
        // LinkedHashSet keeps insertion order and drops duplicates.
        return LinkedHashSet<Any>()
    }

    companion object {

        @JvmField
        var instance: TransactionHandler? = null

        @JvmField
        var logger: TransactionLogger? = null

        // Branch counters mixed by the arithmetic in the static and callback methods.
        @JvmField
        var flowCounter = 0

        @JvmField
        var flowState = 1

        //Thread save
        @JvmStatic
        @Synchronized
        fun getInstance() {
            val e = flowState
            // (e and 0x6f) + (e or 0x6f) equals e + 0x6f. With flowState 1 that gives 112, which
            // is even.
            val i = (e and 0x6f) + (e or 0x6f)
            flowCounter = i % 128
            if (i % 2 == 0) {
                logger = TransactionLogger.getInstance()
                logger!!.info("EMVCoTransaction", "getInstance called")
                // @Synchronized on the companion lets only one caller create the instance.
                if (instance == null) {
                    instance = TransactionHandler(0)
                    logger!!.info("EMVCoTransaction", "Instance created")
                    val d = flowCounter
                    val i1 = d or 0x53
                    flowState = ((i1 shl 1) - ((d and 0x53).inv() and i1)) % 128
                }
                flowCounter = (flowState + 41) % 128
                return
            }
            logger = TransactionLogger.getInstance()
            logger!!.info("EMVCoTransaction", "getInstance called")
            throw NullPointerException()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(request: CodecRequest): MediaCodec {
            val name = request.codecInfo.name
            Assertions.beginSection("createCodec:$name")
            // The codec is created by its exact name from request.codecInfo, not by MIME type.
            val codec = MediaCodec.createByCodecName(name)
            Assertions.endSection()
            return codec
        }

        @JvmStatic
        fun pickLightAsset(lightType: LightLeakType): String {
            var s = ""
            // None returns "" without reading the catalog. A type missing from lightAssets throws
            // at the !! below.
            if (lightType != LightLeakType.None && "" == "") {
                val assets = FrameCatalog.lightAssets
                val list = assets[lightType]!!
                val i = (Math.random() * (list.size - 1)).toInt()
                s = assets[lightType]!![i]
            }
            return s
        }

        @JvmStatic
        fun pickTextureAsset(textureType: OverlayType): String {
            var s = ""
            // none returns "" without reading the catalog. A type missing from textureAssets
            // throws at the !! below.
            if (textureType != OverlayType.none && "" == "") {
                val assets = FrameCatalog.textureAssets
                val list = assets[textureType]!!
                val i = (Math.random() * (list.size - 1)).toInt()
                s = assets[textureType]!![i]
            }
            return s
        }

        /**
         * Deletes text around a collapsed selection, widening the range so that emoji spans are removed whole.
         */
        @JvmStatic
        fun handleDeleteSurroundingText(
            inputConnection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            var deleted = false
            // Null arguments or negative lengths return false and leave the text as it is.
            if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled. An active selection or a missing one (-1)
                // returns false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var length: Int
                    if (inCodePoints) {
                        // Walk back by code points; -1 marks an unpaired surrogate.
                        val startLength = editable.length
                        // Each low surrogate must be preceded by its high surrogate, and a lone
                        // high surrogate gives -1 at once. Example: text "a😀" with the cursor at 3
                        // and beforeLength 1 moves back two chars to 1.
                        selectionStart = run {
                            var position = selectionStart
                            var remaining = Math.max(beforeLength, 0)
                            if (position >= 0 && startLength >= position && remaining >= 0) {
                                var pendingSurrogate = false
                                while (true) {
                                    if (remaining == 0) {
                                        return@run position
                                    }
                                    position--
                                    if (position < 0) {
                                        // Running out of text before beforeLength code points
                                        // clamps to 0, unless a low surrogate is still waiting for
                                        // its pair.
                                        return@run if (pendingSurrogate) -1 else 0
                                    }
                                    val charAt = editable[position]
                                    if (pendingSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            return@run -1
                                        }
                                        remaining--
                                        pendingSurrogate = false
                                        continue
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--
                                        continue
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        return@run -1
                                    }
                                    pendingSurrogate = true
                                }
                            }
                            -1
                        }
                        // Walk forward by code points; -1 marks an unpaired surrogate.
                        val textLength = editable.length
                        // Mirror of the backward walk: a high surrogate must be followed by a low
                        // one. Example: "😀b" with the cursor at 0 and afterLength 1 stops at 2.
                        length = run {
                            var position = selectionEnd
                            var remaining = Math.max(afterLength, 0)
                            if (position >= 0 && textLength >= position && remaining >= 0) {
                                var pendingSurrogate = false
                                while (true) {
                                    if (remaining == 0) {
                                        return@run position
                                    }
                                    if (position >= textLength) {
                                        // Reaching the end early clamps to textLength, unless a
                                        // high surrogate is still unpaired.
                                        return@run if (pendingSurrogate) -1 else textLength
                                    }
                                    val charAt = editable[position]
                                    if (pendingSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            return@run -1
                                        }
                                        remaining--
                                        position++
                                        pendingSurrogate = false
                                        continue
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--
                                        position++
                                        continue
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        return@run -1
                                    }
                                    position++
                                    pendingSurrogate = true
                                }
                            }
                            -1
                        }
                        // An unpaired surrogate on either side cancels the whole delete and
                        // returns false with the text unchanged.
                        if (selectionStart == -1 || length == -1) {
                            return deleted
                        }
                    } else {
                        // In UTF-16 unit mode the range is only clamped to [0, length]. A range
                        // that splits a surrogate pair is widened only if an emoji span covers it.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        length = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // With no EmojiSpan overlapping the range nothing is deleted and false is
                    // returned.
                    val spans = editable.getSpans(selectionStart, length, EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Widening to the span bounds removes an emoji that the range only
                            // partly covers. For example, range 3..4 over a span at 2..6 deletes
                            // 2..6.
                            selectionStart = Math.min(spanStart, selectionStart)
                            length = Math.max(spanEnd, length)
                        }
                        // Clamping keeps the widened bounds inside the text.
                        val max = Math.max(selectionStart, 0)
                        val min = Math.min(length, editable.length)
                        // The batch edit makes the connection report the delete as one change.
                        inputConnection.beginBatchEdit()
                        editable.delete(max, min)
                        inputConnection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @JvmStatic
        fun advanceFlowState() {
            val d = flowCounter
            val i = d and 0x2f
            val i1 = (d or 0x2f) and i.inv()
            val i2 = i shl 1
            // i1 is d xor 0x2f and i2 holds the carries, so their sum is d + 47. For example,
            // flowCounter 0 gives flowState 47.
            val i3 = (i1 and i2) + (i1 or i2)
            var i4 = i3 % 128
            flowState = i4
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            i4 += 67
            flowCounter = i4 % 128
        }
    }

}
