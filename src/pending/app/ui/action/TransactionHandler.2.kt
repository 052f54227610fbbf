// The rest of TransactionHandler: roles that are R8-merged copies of libraries' own code: Play services
// measurement's phenotype flag suppliers (get(), kinds 5-11 and else, with kind 17's R8 dummy-argument
// constructor), media3's SynchronousMediaCodecAdapter.Factory (createSession, createCodec), the Cardinal
// 3DS SDK's EMVCo transaction (onChallengeResult, onError, getInstance, logger; kind 0), a JSON string
// escaper (appendEscaped), an identity timestamp adjuster (adjust) and a LinkedHashSet factory (create);
// no project code creates them (only kinds 14 and 20, and the companion's asset pickers, are used) and
// the served libraries hold the originals (the Cardinal SDK is not served at all). They wait here; the
// companion's logger/getInstance/createCodec follow the members. The class header lost the supertypes only
// they implement: ValueSupplier, CodecCallback, ResultListener, ChannelListener, MessageSink,
// InstanceFactory, ScopeListener. Original header lines:
class TransactionHandler(@JvmField val variant: Int) : DeviceIdProvider, Lifecycle, ValueSupplier, CodecCallback,
    LibraryLoader, ResultListener, ChannelListener, MessageSink, InstanceFactory, ScopeListener, FocusSoundSwitch {

package app.ui.action

import adapter.AdjustChangeHandler
import android.media.MediaCodec
import challenge.ProtocolError
import challenge.RuntimeErrorInfo
import channel.ChannelListener
import codec.CodecCallback
import codec.CodecRequest
import codec.CodecSession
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
import preset.PresetType
import scope.ScopeListener
import sink.MessageSink
import supply.ValueSupplier
import trace.Assertions
import java.io.IOException

    /**
     * The PresetType argument is ignored, and the variant is always 17.
     */
    constructor(type: PresetType) : this(17)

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

    override fun create(): Any {
        // LinkedHashSet keeps insertion order and drops duplicates.
        return LinkedHashSet<Any>()
    }

        @JvmField
        var logger: TransactionLogger? = null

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

