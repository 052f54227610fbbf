// The rest of TaggedHolder: roles that are R8-merged copies of libraries' own code -- media3/ExoPlayer
// (kind 21 PsBinarySearchSeeker.PsScrSeeker, kind 22 TsExtractor.PatReader), Glide (kind 28 GroupedLinkedMap,
// the SourceGenerator data callback), Fresco (kind 0 DefaultImageDecoder, kind 10 pooled byte source), the
// kind 26 component graph, Play Core review (the OnCompleteListener that drops a finished task), PayPal (token
// auth), an analytics Identify ($append/$clearAll) and a web download permission callback, and the supertype
// capture.CaptureSessionWrapper, which only library roles implement (as in Dispatcher); no project code
// creates them and the served libraries hold the originals. They wait here.
package app.holder

import capture.CaptureSessionWrapper
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.util.SparseIntArray
import com.android.billingclient.api.t_2
import com.android.billingclient.api.w_2
import com.bumptech.glide.load.data.DataFetcher
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import app.util3.Task
import app.util3.TaskKey
import app.util3.TaskListener
import app.util6.MiscUtils
import app.platform.ColorRecord
import app.camera.delegate.CameraDelegate
import app.camera.filter2.ActionDispatcher
import app.webview2.PermissionReporter
import app.webview2.PermissionRequester
import app.webview2.WebViewCallback
import app.webview2.WebViewTags
import streams.StreamUtils
import mediautil.BuildVersion
import mediautil.ParsableBytes
import mediautil.TimestampAdjuster
import ts.PesPayloadReader
import ts.PesReader
import ts.TimestampParser
import ts.TsProgramState
import bitarray.ParsableBitArray
import pmt.PmtReader
import mpeg.StartCodes
import extractor.Extractor
import extractor.ExtractorInput
import extractor.SeekResult
import extractor.TrackOutput
import buffer.ByteSource
import buffer.OutputBuffer
import decoding.CloseableBitmap
import decoding.DecodeOptions
import decoding.DecodeResult
import decoding.EncodedImage
import decoding.QualityInfo
import options.DecodeParams
import pool.BitmapPoolProvider
import reference.BitmapReference
import imageformat.ImageDetector
import imageformat.ImageType
import linkedmap.EntryKey
import linkedmap.LinkedEntry
import token.TokenCallback
import token.TokenError
import token.TokenResult
import auth.AuthClient
import auth.AuthTaskBuilder
import tracking.LogSink
import tracking.StringChecks
import ui.fab.FabLoader
import loaddata.DataRequest
import registry.TaskRegistry
import popstyle.FilterPopStyle
import config.IntConfig
import arraypool.ArrayPool
import pipeline.PoolItem

// supertype only library roles implement (the same capture.CaptureSessionWrapper that Dispatcher's library roles implement)
    CaptureSessionWrapper,
// supertype (PayPal token auth)
    TokenCallback,
// supertype (Play Core review: unregister)
    TaskListener,
// supertypes (media3 PsScrSeeker / TsExtractor PatReader, Glide SourceGenerator, web download permission)
    Extractor,
    PesPayloadReader,
    DataFetcher.DataCallback<Any>,
    WebViewCallback {
// kind 28: Glide GroupedLinkedMap
    constructor() : this(28, LinkedEntry<EntryKey, Any>(null), HashMap<EntryKey, LinkedEntry<EntryKey, Any>>())

// kind 10: ByteSource with pooled byte streams
    constructor(input: ByteSource, pooledByteStreams: w_2) : this(10, input, pooledByteStreams)

// kind 26: component graph
    constructor(context: Context) : this(26, context, w_2(14)) {
        (this.secondary as w_2).s(context.applicationInfo.sourceDir)
    }

// kind 21: media3 PsBinarySearchSeeker.PsScrSeeker
    constructor(timestampAdjuster: TimestampAdjuster) : this(21, timestampAdjuster, ParsableBytes())

// kind 0: Fresco DefaultImageDecoder
    constructor(context: BitmapPoolProvider) : this(0, context, null) {
        this.secondary = ActionDispatcher(3, this)
    }

// kind 22: media3 TsExtractor.PatReader
    constructor(tsPacketBuffer: TsProgramState) : this(
        22,
        ParsableBitArray(4, ByteArray(4)),
        tsPacketBuffer
    )

// kind 28: Glide GroupedLinkedMap (put)
    fun put2(k: EntryKey, value: Any?) {
        val entries = this.secondary as HashMap<EntryKey, LinkedEntry<EntryKey, Any>>
        var entry = entries[k]
        if (entry == null) {
            entry = LinkedEntry(k)
            entry.next = entry
            entry.prev = entry
            // Insert the new entry at the tail, just before the head
            val head = this.primary as LinkedEntry<EntryKey, Any>
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev!!.next = entry
            entries[k] = entry
        } else {
            k.release()
        }
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values!!.add(value)
    }

// kind 28: Glide GroupedLinkedMap (removeLast)
    fun pollEntry(): Any? {
        val head = this.primary as LinkedEntry<EntryKey, Any>
        var entry: LinkedEntry<EntryKey, Any> = head.prev!!
        while (entry != head) {
            val size = entry.values?.size ?: 0
            val element =
                (if (size > 0) entry.values!!.removeAt(size - 1) else null)
            if (element != null) {
                return element
            }
            // Empty entry: unlink it and drop its key
            val prev = entry.prev!!
            prev.next = entry.next
            entry.next!!.prev = prev
            val entries = this.secondary as HashMap<EntryKey, LinkedEntry<EntryKey, Any>>
            val key = entry.key as EntryKey
            entries.remove(key)
            key.release()
            entry = entry.prev!!
        }
        return null
    }

// kind 22: media3 TsExtractor.PatReader (init)
    override fun onDataLoaded(adjuster: TimestampAdjuster, output: TrackOutput, outputBuffer: OutputBuffer) {
    }

// kind 22: media3 TsExtractor.PatReader (consume)
    override fun parseTsPacket(packet: ParsableBytes) {
        if (packet.readUnsignedByte() != 0) {
            return
        }
        if (packet.readUnsignedByte() and 128 == 0) {
            return
        }
        packet.skipBytes(6)
        for (i in 0 until packet.bytesLeft() / 4) {
            packet.readBytes(
                0,
                (this.primary as ParsableBitArray).data,
                4
            )
            val bits = this.primary as ParsableBitArray
            bits.setPosition(0)
            val readBits = bits.readBits(16)
            bits.skipBits(3)
            if (readBits == 0) {
                bits.skipBits(13)
            } else {
                val readBits2 = bits.readBits(13)
                if ((this.secondary as TsProgramState).programs.get(readBits2) == null) {
                    val pmtReader = PmtReader()
                    pmtReader.owner = this.secondary as TsProgramState
                    pmtReader.sectionData = ParsableBitArray(5, ByteArray(5))
                    pmtReader.trackReaders = SparseArray()
                    pmtReader.trackPids = SparseIntArray()
                    pmtReader.pid = readBits2
                    (this.secondary as TsProgramState).programs.put(
                        readBits2,
                        PesReader(pmtReader)
                    )
                    (this.secondary as TsProgramState).programCount++
                }
            }
        }
        (this.secondary as TsProgramState).programs.remove(0)
    }

// kind 21: media3 PsScrSeeker (searchForTimestamp)
    override fun seekToSyncFrame(input: ExtractorInput, targetTimestamp: Long): SeekResult {
        val position = input.position
        val bytesToSearch =
            Math.min(20000L, input.length - position).toInt()
        val buffer = this.secondary as ParsableBytes
        buffer.reset(bytesToSearch)
        input.readFully(buffer.data, 0, bytesToSearch, false)
        var endPosition = -1
        var startPosition = -1
        var lastTimestamp: Long = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            if (StartCodes.readStartCode(
                    buffer.position,
                    buffer.data
                ) != 442
            ) {
                buffer.skipBytes(1)
            } else {
                buffer.skipBytes(4)
                val timestamp =
                    TimestampParser.readTimestamp(buffer)
                if (timestamp != -9223372036854775807L) {
                    val adjusted = (this.primary as TimestampAdjuster).adjustTsTimestamp(timestamp)
                    if (adjusted > targetTimestamp) {
                        return if (lastTimestamp == -9223372036854775807L) {
                            SeekResult(adjusted, position, -1)
                        } else SeekResult(
                            -9223372036854775807L,
                            position + startPosition,
                            0
                        )
                    }
                    if (100000L + adjusted > targetTimestamp) {
                        return SeekResult(
                            -9223372036854775807L,
                            position + buffer.position,
                            0
                        )
                    }
                    startPosition = buffer.position
                    lastTimestamp = adjusted
                }
                val limit = buffer.limit
                // Skip the rest of the pack header, an optional system header and the following packets
                run skipHeader@{
                    if (buffer.bytesLeft() < 10) {
                        buffer.setLimit(limit)
                    } else {
                        buffer.skipBytes(9)
                        val readUnsignedByte = buffer.readUnsignedByte() and 7
                        if (buffer.bytesLeft() < readUnsignedByte) {
                            buffer.setLimit(limit)
                        } else {
                            buffer.skipBytes(readUnsignedByte)
                            if (buffer.bytesLeft() >= 4) {
                                if (StartCodes.readStartCode(
                                        buffer.position,
                                        buffer.data
                                    ) == 443
                                ) {
                                    buffer.skipBytes(4)
                                    val readUnsignedShort = buffer.readUnsignedShort()
                                    if (buffer.bytesLeft() < readUnsignedShort) {
                                        buffer.setLimit(limit)
                                        return@skipHeader
                                    }
                                    buffer.skipBytes(readUnsignedShort)
                                }
                                while (buffer.bytesLeft() >= 4) {
                                    val readStartCode = StartCodes.readStartCode(
                                        buffer.position,
                                        buffer.data
                                    )
                                    if (readStartCode == 442 || readStartCode == 441 || readStartCode ushr 8 != 1) {
                                        break
                                    }
                                    buffer.skipBytes(4)
                                    if (buffer.bytesLeft() < 2) {
                                        buffer.setLimit(limit)
                                        break
                                    }
                                    val readUnsignedShort2 = buffer.readUnsignedShort()
                                    buffer.skipBytes(
                                        Math.min(
                                            buffer.bytesLeft(),
                                            readUnsignedShort2
                                        )
                                    )
                                }
                            } else {
                                buffer.setLimit(limit)
                            }
                        }
                    }
                }
                endPosition = buffer.position
            }
        }
        return if (lastTimestamp != -9223372036854775807L) {
            SeekResult(lastTimestamp, position + endPosition, -2)
        } else SeekResult.NONE
    }

// Glide SourceGenerator data callback (onLoadFailed)
    override fun onLoadFailed(e: Exception) {
        val loader = this.secondary as FabLoader
        if (loader.currentRequest != null && loader.currentRequest === this.primary) {
            val currentLoader = this.secondary as FabLoader
            val request = this.primary as DataRequest
            val fetcher = request.fetcher
            currentLoader.callbacks.onFailed(
                currentLoader.requestKey,
                e,
                fetcher,
                fetcher.c()
            )
        }
    }

// kind 0: Fresco DefaultImageDecoder (decode)
    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        options: DecodeOptions,
        params: DecodeParams
    ): DecodeResult {
        encodedImage.ensureHeaderParsed()
        val imageType = encodedImage.imageType
        if (imageType == null || imageType == ImageType.UNKNOWN) {
            val stream = encodedImage.inputStream
            if (stream != null) {
                ImageDetector.lazyInstance
                val detected: ImageType
                try {
                    detected = MiscUtils.detectImageType(stream)
                } catch (e: IOException) {
                    StreamUtils.logException(e)
                    throw NullPointerException()
                }
                encodedImage.imageType = detected
            }
        }
        return (this.secondary as ActionDispatcher).decode(encodedImage, length, options, params)
    }

// Glide SourceGenerator data callback (onDataReady)
    override fun onDataReady(data: Any?) {
        val loader = this.secondary as FabLoader
        if (loader.currentRequest != null && loader.currentRequest === this.primary) {
            val currentLoader = this.secondary as FabLoader
            val request = this.primary as DataRequest
            if ((data != null) && currentLoader.host.policy.isRetryable(request.fetcher.c())) {
                currentLoader.result = data
                currentLoader.callbacks.onComplete()
                return
            }
            val fetcher = request.fetcher
            currentLoader.callbacks.onDataReady(
                request.modelKey,
                data,
                fetcher,
                fetcher.c(),
                currentLoader.requestKey
            )
        }
    }

// web download permission callback
    override fun handlePermissionResult(permissions: Array<String>, bundle: Bundle) {
        val requester = this.secondary as PermissionRequester
        if (requester.missingPermissions().isEmpty()) {
            requester.requestPermissions(this.primary as String)
            return
        }
        if (requester.loggerRef.get() != null) {
            (requester.loggerRef.get() as PermissionReporter).report(
                "Storage",
                "Download",
                requester.missingPermissions().toTypedArray()
            )
        }
        val mainHandler: Handler = PermissionRequester.mainHandler
        val webViewTag = WebViewTags.tag
    }

// Play Core review: OnCompleteListener removing the finished task
    override fun unregister(task: Task) {
        val registry = this.primary as TaskRegistry
        val taskKey = this.secondary as TaskKey
        synchronized(registry.lock) {
            registry.tasks.remove(taskKey)
        }
    }

// kind 21: media3 PsScrSeeker (onSeekFinished)
    override fun appendPadding() {
        val paddingBytes = BuildVersion.paddingBytes
        val buffer = this.secondary as ParsableBytes
        buffer.appendBytes(
            paddingBytes.size,
            paddingBytes
        )
    }

// PayPal token auth (onTokenResult)
    override fun onTokenResult(tokenResult: TokenResult?, tokenError: TokenError?) {
        val applicationContext = this.primary as Context
        val authTaskBuilder = AuthTaskBuilder(applicationContext)
        val delegate = this.secondary as CameraDelegate
        if (tokenResult != null) {
            (delegate.authClient as AuthClient).handleToken(tokenResult, tokenError)
            authTaskBuilder.addParam("refreshToken", tokenResult.refreshToken)
            val riskVisitorId = tokenResult.riskVisitorId
            if (riskVisitorId != null) {
                authTaskBuilder.addParam("riskVisitorId", riskVisitorId)
            }
            CameraDelegate.sendTokenResult(applicationContext, true)
        } else {
            (delegate.authClient as AuthClient).handleToken(tokenResult, tokenError)
            CameraDelegate.sendTokenResult(applicationContext, false)
            val description = tokenError!!.description
        }
    }

// kind 28: Glide GroupedLinkedMap (toString branch)
            28 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = this.primary as LinkedEntry<EntryKey, Any>
                var current = head.next!!
                var hadEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    builder.append(current.values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next!!
                    hadEntries = true
                }
                if (hadEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
// analytics Identify append ($append/$clearAll)
    fun putAppend(value: Any?, key: String?) {
        if (StringChecks.isEmptyOrNull(key)) {
            LogSink.kLog
            return
        }
        if (value == null) {
            LogSink.kLog
            return
        }
        val properties = this.primary as JSONObject
        if (properties.has("\$clearAll")) {
            LogSink.kLog
            return
        }
        val appendedKeys = this.secondary as HashSet<String?>
        if (appendedKeys.contains(key)) {
            LogSink.kLog
            return
        }
        try {
            if (!properties.has("\$append")) {
                properties.put("\$append", JSONObject())
            }
            properties.getJSONObject("\$append").put(key, value)
            appendedKeys.add(key)
        } catch (e: JSONException) {
            LogSink.kLog.w("", e.toString())
        }
    }

// kind 0: Fresco DefaultImageDecoder (decodeStaticImage)
    fun createImage(encodedImage: EncodedImage, params: DecodeParams): CloseableBitmap {
        val config = params.config
        val reference = (this.primary as BitmapPoolProvider).acquireBitmap(encodedImage, config)
        return try {
            val quality = QualityInfo.DEFAULT
            encodedImage.ensureHeaderParsed()
            val width = encodedImage.width
            encodedImage.ensureHeaderParsed()
            val height = encodedImage.height
            CloseableBitmap.DEFAULT_FLAGS
            val image = CloseableBitmap(reference, quality, width, height)
            val isRounded = false
            if (CloseableBitmap.supportedExtras.contains("is_rounded")) {
                image.extras.put("is_rounded", isRounded)
            }
            image
        } finally {
            BitmapReference.release(reference)
        }
    }

// kind 26: component graph (build)

    fun buildPipeline(): w_2 {
        val config = IntConfig(23)
        val context = this.primary as Context
        val sources = this.secondary as w_2
        val setup = t_2()
        setup.b = context
        setup.c = sources
        val count = synchronized(sources) {
            sources.b
        }
        setup.a_4 = count
        val items = arrayOf<PoolItem>(config, setup, ColorRecord(23), FilterPopStyle(23), IntConfig(23), ArrayPool(23, context, sources))
        return w_2(items)
    }

// kind 28: Glide GroupedLinkedMap (get)
    fun removeLastFrom(key: EntryKey): Any? {
        val entries = this.secondary as HashMap<EntryKey, LinkedEntry<EntryKey, Any>>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entries[key] = entry
        } else {
            key.release()
        }
        // Move the entry to the head of the list
        val prev = entry.prev!!
        prev.next = entry.next
        entry.next!!.prev = prev
        val head = this.primary as LinkedEntry<EntryKey, Any>
        entry.prev = head
        entry.next = head.next
        entry.next!!.prev = entry
        entry.prev!!.next = entry
        val size = entry.values?.size ?: 0
        val element =
            if (size > 0) entry.values!!.removeAt(size - 1) else null

        return element
    }
