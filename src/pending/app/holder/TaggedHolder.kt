package app.holder

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.security.KeyPairGeneratorSpec
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import camera.CameraFilterManager

import capture.CaptureSessionWrapper

import com.android.billingclient.api.t_2
import com.android.billingclient.api.w_2
import com.bumptech.glide.c_2
import com.bumptech.glide.load.data.DataFetcher
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.activity.TestBitmapIOActivity
import com.valmevik.camera.edit.view.hsl.HSLAdjustView

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.util.Calendar
import java.util.IllegalFormatException
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.security.auth.x500.X500Principal

import org.json.JSONException
import org.json.JSONObject

import app.photoedit.PhotoEditTask
import app.imaging.EffectListener
import app.imaging.ResultKind
import app.preview.OnToggleListener
import app.preview.PreviewViews
import app.frame.AdjustInfo
import app.frame.HslData
import app.util3.Task
import app.util3.TaskKey
import app.util3.TaskListener
import app.exif.MediaItem
import app.render.AppHelpers
import app.camera.layout.HslEditListener
import app.util6.AppUtils
import app.util6.MiscUtils
import app.platform.ColorRecord
import app.camera.delegate.CameraDelegate
import app.camera.paramadjust.ParamAdjustAction
import camera.ui.CameraTabFragment
import app.filter2.LutFilter
import app.ui.action.LogLevelConfig
import app.camera.filter2.ActionDispatcher
import app.webview2.PermissionReporter
import app.webview2.PermissionRequester
import app.webview2.WebViewCallback
import app.webview2.WebViewTags
import app.file.FileUtils
import app.text.StringUtils
import view.bitmap.ImageViewUtils
import vm.ImageFileManager
import imagefile.ImageFileInfo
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
import insets.Insets
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.ViewCompat
import viewcompat.WindowInsetsCompat
import viewcompat.WindowInsetsCompatBuilder
import viewcompat.WindowInsetsCompatBuilderApi30
import linkedmap.EntryKey
import linkedmap.LinkedEntry
import token.TokenCallback
import token.TokenError
import token.TokenResult
import auth.AuthClient
import auth.AuthTaskBuilder
import logging.LogWriter
import tracking.LogSink
import tracking.StringChecks
import ui.fab.FabLoader
import loaddata.DataRequest
import registry.TaskRegistry
import popstyle.FilterPopStyle
import config.IntConfig
import arraypool.ArrayPool
import pipeline.PoolItem
import kotlin.Pair as Pair2

/**
 * Multi-purpose holder whose behaviour depends on [tag]; [primary] and [secondary]
 * hold the state used by the role selected through the tag.
 */
class TaggedHolder(
    val tag: Int,
    var primary: Any?,
    var secondary: Any?
) :
    SrcViewUpdateListener,
    CaptureSessionWrapper,
    OnApplyWindowInsetsListener,
    TokenCallback,
    HslEditListener,
    EffectListener,
    TaskListener,
    OnToggleListener,
    Extractor,
    PesPayloadReader,
    DataFetcher.DataCallback<Any>,
    WebViewCallback {

    companion object {
        @JvmStatic
        fun decryptAesKey(helpers: AppHelpers, preferences: SharedPreferences): ByteArray {
            val string = preferences.getString("aes_secret_key", null)
            var decryptedAESKey: String? = null
            try {
                val instance = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                var privateKey: PrivateKey? = null
                try {
                    val keyStore =
                        KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    val privateKeyEntry =
                        keyStore.getEntry("CryptoKeyAlias", null) as? KeyStore.PrivateKeyEntry
                    if (privateKeyEntry != null) {
                        privateKey = privateKeyEntry.privateKey
                    }
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
                instance.init(2, privateKey)
                decryptedAESKey = String(instance.doFinal(Base64.decode(string, 0)))
            } catch (e2: Exception) {
                e2.localizedMessage
            }
            if (!TextUtils.isEmpty(decryptedAESKey)) {
                return Base64.decode(decryptedAESKey, 0)
            }
            throw RuntimeException("decryptedAESKey is of length zero.")
        }

        /** Play Core logger role: "prefix : message", the arguments formatted into the message when given. */
        @JvmStatic
        fun formatMessage(prefix: String, format: String, vararg args: Any?): String {
            var message = format
            if (args.isNotEmpty()) {
                message = try {
                    String.format(Locale.US, format, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $format", e)
                    format + " [" + TextUtils.join(", ", args) + "]"
                }
            }
            return "$prefix : $message"
        }
    }

    constructor(tag: Int) : this(tag, null, null)

    constructor(preferences: SharedPreferences, context: Context) : this(16, AppHelpers(0), null) {
        var publicKey: PublicKey? = null
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            publicKey = keyStore.getCertificate("CryptoKeyAlias").publicKey
        } catch (e: Exception) {
        }
        if (publicKey == null) {
            val calendar: Calendar = Calendar.getInstance()
            val time = calendar.time
            calendar.add(1, 1)
            val time2 = calendar.time
            Locale.getDefault()
            try {
                val instance =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                instance.initialize(
                    KeyPairGeneratorSpec.Builder(context)
                        .setAlias("CryptoKeyAlias")
                        .setStartDate(time)
                        .setEndDate(time2)
                        .setSerialNumber(BigInteger.valueOf(1))
                        .setSubject(X500Principal("" + "CryptoKeyAlias"))
                        .build()
                )
                instance.generateKeyPair().public.toString()
            } catch (e2: Exception) {
            }
        }
        var bArr: ByteArray? = null
        try {
            if (preferences.getString("aes_secret_key", null) == null) {
                var generateKey: Key? = null
                try {
                    val instance = KeyGenerator.getInstance("AES")
                    instance.init(SecureRandom())
                    generateKey = instance.generateKey()
                } catch (e2: NoSuchAlgorithmException) {
                    throw RuntimeException(e2)
                }
                val encodeToString =
                    Base64.encodeToString(generateKey!!.encoded, 0)
                var encodeToString2: String? = null
                try {
                    val instance = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                    var publicKey2: PublicKey? = null
                    try {
                        val keyStore =
                            KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        val certificate = keyStore.getCertificate("CryptoKeyAlias")
                        if (certificate != null) {
                            publicKey2 = certificate.publicKey
                        }
                    } catch (e: Exception) {
                    }
                    instance.init(1, publicKey2)
                    encodeToString2 =
                        Base64.encodeToString(instance.doFinal(encodeToString.toByteArray()), 0)
                } catch (e2: Exception) {
                }
                if (TextUtils.isEmpty(encodeToString2)) {
                    throw RuntimeException("encryptedAESKey is of length zero")
                }
                val edit = preferences.edit()
                edit.putString("aes_secret_key", encodeToString2)
                edit.apply()
            }
            bArr = decryptAesKey(this.primary as AppHelpers, preferences)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        this.secondary = bArr
    }

    constructor(photoController: Any?, keyText: Any?, cx: Int, cy: Boolean) : this(
        cx,
        keyText,
        photoController
    )

    constructor(capacity: Int, count: Int, keyText: ColorSpace) : this(
        20,
        keyText,
        if (capacity != -1 && count != -1) Pair2(
            capacity,
            count
        ) else null
    )

    constructor() : this(28, LinkedEntry<EntryKey, Any>(null), HashMap<EntryKey, LinkedEntry<EntryKey, Any>>())

    constructor(input: ByteSource, pooledByteStreams: w_2) : this(10, input, pooledByteStreams)

    constructor(context: Context) : this(26, context, w_2(14)) {
        (this.secondary as w_2).s(context.applicationInfo.sourceDir)
    }

    constructor(timestampAdjuster: TimestampAdjuster) : this(21, timestampAdjuster, ParsableBytes())

    constructor(context: BitmapPoolProvider) : this(0, context, null) {
        this.secondary = ActionDispatcher(3, this)
    }

    constructor(list: ArrayList<Int>, list2: ArrayList<Float>) : this(2, null, null) {
        val size = list.size
        this.primary = IntArray(size)
        this.secondary = FloatArray(size)
        for (i in 0 until size) {
            (this.primary as IntArray)[i] = list[i]
            (this.secondary as FloatArray)[i] = list2[i]
        }
    }

    constructor(color: Int, bgColor: Int) : this(2, IntArray(0), floatArrayOf(0f, 1f))

    constructor(color: Int, bgColor: Int, padding: Int) : this(
        2,
        IntArray(0),
        floatArrayOf(0f, 0.5f, 1f)
    )

    constructor(pager: ViewPager) : this(4, Rect(), pager)

    constructor(tsPacketBuffer: TsProgramState) : this(
        22,
        ParsableBitArray(4, ByteArray(4)),
        tsPacketBuffer
    )

    /** Play Core logger role: the prefix its messages carry. */
    val priCallback: Any?
        get() = primary

    /** Play Core logger role: logs at info level under the "PlayCore" tag. */
    fun info(format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(primary as String, format, *args))
        }
    }

    fun onProgressChanged(f: Float) {
        val activity = this.secondary as PhotoEditActivity

        activity.root2.post(PhotoEditTask(activity, f, 1))
    }

    fun onScanEnded() {
        val manager = this.primary as ImageFileManager
        "ImageFileManager - ${"onScanEnded \u626b\u63cf\u7ed3\u675f delegate: " + (manager.listener as EffectListener? != null)}".also {
            c_2.b()
            c_2.a_4.log(4, it)
        }
        for (info in manager.imageMap.values) {
            info.getPreviewBitmap("onScanEnded")
        }
        val listener = manager.listener as EffectListener?
        listener?.onReset()
    }

    fun log(level: Int, record: String) {
        if (level < (this.primary as LogLevelConfig).minLevel) {
            return
        }
        val text = StringUtils.appendText("", record)
        (this.secondary as LogWriter).write(level, text)
    }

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

    override fun onToggle(isPlaying: Boolean) {
        if ((this.primary as MediaItem).isVideo) {
            val playButton = this.secondary as PreviewViews
            if (isPlaying) {
                playButton.playButton.setImageResource(R.drawable.icon_pause)
                playButton.landPlayButton.setImageResource(R.drawable.icon_pause)
                return
            }
            playButton.playButton.setImageResource(R.drawable.icon_play)
            playButton.landPlayButton.setImageResource(R.drawable.icon_play)
        }
    }

    override fun onDataLoaded(adjuster: TimestampAdjuster, output: TrackOutput, outputBuffer: OutputBuffer) {
    }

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
                                    buffer.setLimit(
                                        Math.min(
                                            buffer.limit,
                                            buffer.position + readUnsignedShort2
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

    override fun onFinished() {
        val activity = this.primary as PhotoEditActivity
        activity.displayImageView2.setPanEnabled(true)
        activity.displayImageView2.setZoomEnabled(true)
        activity.updateFocusView()
        activity.setDefaultPanelOffset()
        val hslView = this.secondary as HSLAdjustView
        PhotoEditActivity.animateOutView(activity, hslView, ParamAdjustAction(4, activity, hslView))
    }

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

    override fun showCameraPanel() {
        CameraFilterManager.sortLutList()
        val selectedFilter = CameraFilterManager.currentFilter
        if ((this.primary as LutFilter?)?.id != selectedFilter?.id) {
            "CameraTabFragment - 新滤镜弹窗展示 --- 用户选择使用 Forbearance，展示相机界面".also {
                c_2.b()
                c_2.a_4.log(4, it)
            }
            val cameraTabFragment = this.secondary as CameraTabFragment
            if (cameraTabFragment.cameraContainerView2.visibility != View.VISIBLE) {
                cameraTabFragment.cameraContainerView2.prepare()
            }
        }
    }

    override fun onReset2() {
        (this.primary as PhotoEditActivity).hslColorPicker2.visibility = View.INVISIBLE
    }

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

    override fun unregister(task: Task) {
        val registry = this.primary as TaskRegistry
        val taskKey = this.secondary as TaskKey
        synchronized(registry.lock) {
            registry.tasks.remove(taskKey)
        }
    }

    override fun appendPadding() {
        val paddingBytes = BuildVersion.paddingBytes
        val buffer = this.secondary as ParsableBytes
        buffer.appendBytes(
            paddingBytes.size,
            paddingBytes
        )
    }

    fun parseUri(url: String): Any? {
        return Uri.parse(url)
    }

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

    override fun onDismiss() {
    }

    override fun onReset() {
        val kind = ResultKind.NoEffectSource
        val manager = this.primary as ImageFileManager
        val containsKey = manager.imageMap.containsKey(kind)
        val size: Size? = null
        val bitmap: Bitmap? =
            if (containsKey) {
                val info: ImageFileInfo? = manager.imageMap[kind]
                if (info != null) {
                    val file: File = info.file
                    BitmapFactory.decodeFile(file.absolutePath)
                } else {
                    null
                }
            } else {
                null
            }
        val activity = this.secondary as TestBitmapIOActivity
        val activityTag = activity.tag
        val message = "onParseFileEnd, bitmap: " + (if (bitmap != null) AppUtils.sizeOf(bitmap) else size)
        StringUtils.concat(activityTag, " - ", message).also {
            c_2.a_4.log(4, it)
        }
        if (bitmap != null) {
            activity.currentSize = AppUtils.sizeOf(bitmap)
            val files = arrayOfNulls<File>(1)
            val file =
                FileUtils.getDirectoryPath("temp")
            val s2 = "$file${File.separator}${System.currentTimeMillis()}.bitmap"
            activity.imageFile = File(s2)
            files[0] = File(s2)
            ImageViewUtils.writeBitmapToFiles(
                bitmap,
                AppUtils.newArrayList(files)
            )
            bitmap.recycle()
        }
    }

    override fun logBlank() {
        "".also {
            c_2.b()
            c_2.a_4.log(4, it)
        }
    }

    override fun onApply(hslData: HslData) {
        StringUtils.concat(PhotoEditActivity.TAG, " - ", "HSL.onDataChanged $hslData").also {
            c_2.a_4.log(3, it)
        }
        val activity = this.primary as PhotoEditActivity
        activity.isMaskEnabled = true
        val filterManager = activity.filterManager
        filterManager.adjustInfo.hsl = hslData
        activity.doPreviewProcess(null)
    }

    override fun onResult(info: AdjustInfo) {
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsetsCompat: WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, windowInsets)
        if (windowInsetsCompat.impl.isConsumed) {
            return windowInsetsCompat
        }
        (this.primary as Rect).left =
            windowInsetsCompat.getSystemWindowInsetLeft()
        (this.primary as Rect).top = windowInsetsCompat.getSystemWindowInsetTop()
        (this.primary as Rect).right =
            windowInsetsCompat.getSystemWindowInsetRight()
        (this.primary as Rect).bottom =
            windowInsetsCompat.getSystemWindowInsetBottom()
        val viewGroup = this.secondary as ViewGroup
        val childCount = viewGroup.childCount
        var i = 0
        while (i < childCount) {
            val windowInsetsCompat2: WindowInsetsCompat =
                ViewCompat.dispatchApplyWindowInsets(viewGroup.getChildAt(i), windowInsetsCompat)
            (this.primary as Rect).left = Math.min(
                windowInsetsCompat2.getSystemWindowInsetLeft(),
                (this.primary as Rect).left
            )
            (this.primary as Rect).top =
                Math.min(windowInsetsCompat2.getSystemWindowInsetTop(), (this.primary as Rect).top)
            (this.primary as Rect).right = Math.min(
                windowInsetsCompat2.getSystemWindowInsetRight(),
                (this.primary as Rect).right
            )
            (this.primary as Rect).bottom = Math.min(
                windowInsetsCompat2.getSystemWindowInsetBottom(),
                (this.primary as Rect).bottom
            )
            i++
        }
        val left = (this.primary as Rect).left
        val top = (this.primary as Rect).top
        val right = (this.primary as Rect).right
        val bottom = (this.primary as Rect).bottom
        val builder: WindowInsetsCompatBuilder = if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsCompatBuilderApi30(
                windowInsetsCompat
            )
        } else {
            WindowInsetsCompatBuilder(windowInsetsCompat)
        }
        builder.setSystemWindowInsets(
            Insets.of(
                left,
                top,
                right,
                bottom
            )
        )
        return builder.build()
    }

    override fun toString(): String {
        when (this.tag) {
            23 -> return "Bounds{lower=" + (this.primary as Insets) + " upper=" + (this.secondary as Insets) + "}"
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
            else -> return super.toString()
        }
    }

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

    override fun onCancelled() {
    }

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
}
