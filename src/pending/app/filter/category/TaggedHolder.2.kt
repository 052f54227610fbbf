/*
 * The rest of TaggedHolder: roles that are R8-merged copies of libraries' own code: media3's Matroska
 * extractor element handlers (applyLongElement, handleSegmentElement, readBlockElement, applyBooleanElement,
 * kind 21), CameraX's use-case config builder (kind 7, i()), Play Services Tasks (kind 12 setTaskException;
 * kind 3's await-listener release()), AndroidX ContentInfoCompat (kind 23's d/getFlags/p/s), Material
 * internals (ExtendedFloatingActionButton's collapsed size, SwipeDismissBehavior's accessibility command g,
 * AppBarLayout's inset listener t), Play Billing (create), PayPal auth SDK tracking (getTrackingId,
 * trackEvent), Alipay's H5 pay callback (onPayResult), and unknown libraries' get() and dispatchMessage();
 * no project code creates them and the served libraries hold the originals. They wait here.
 * Supertypes only these roles implement: ResultCallback, ListProvider, w0.v_2, x0.s_2, ValueProvider, m.n_2, w0.g_2, MessageSink, ConfigSource, ResultSink, SignalListener, H5PayCallback.
 */
package app.filter.category

import adjust.AdjustChangeHandler
import android.content.ClipData
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.r0
import callback.ResultCallback
import com.alipay.sdk.app.H5PayCallback
import com.android.billingclient.api.t_2
import com.android.billingclient.api.w_2
import com.google.android.gms.internal.play_billing.u0_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import config.ConfigSource
import controller.FabController
import cropview.SignalListener
import message.MessageSink
import provider.ListProvider
import q2.d0_2
import result.ResultSink
import source.FabSource
import u1.b0_2
import value.ValueProvider
import w0.z1_2
import webview.WebViewHolder
import z1.c0_2
import z1.u_2
import z1.y_2
import java.io.EOFException
import java.io.InterruptedIOException
import java.util.Arrays
import java.util.Objects
import java.util.TreeMap
import java.util.UUID
import kotlin.math.max

/**
 * Each instance plays one role, chosen by kind, and every method casts payload to the type its
 * role needs, so calling a method of another role fails with ClassCastException. payload is a var:
 * the secondary constructor fills it for kinds 7, 12 and 21, and other kinds get it through the
 * primary constructor.
 */
class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : ResultCallback,
    ListProvider,
    w0.v_2,
    x0.s_2,
    ValueProvider,
    m.n_2,
    w0.g_2,
    MessageSink,
    ConfigSource,
    ResultSink,
    SignalListener,
    H5PayCallback {

    /**
     * Delegates with a null payload, then builds one for kinds 7, 12 and 21; any other kind keeps
     * payload null until it is assigned.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            7 -> {
                // The kind 7 payload is an options map backed by a TreeMap ordered by m.h_2.b; the
                // two keys below are read and then written on it.
                val options = m.g_2(TreeMap(m.h_2.b))
                payload = options

                var targetClassValue: Any? = null
                // options.e can throw IllegalArgumentException, and the empty catch treats that as
                // no value, leaving targetClassValue null.
                try {
                    targetClassValue = options.e(p.a.t0)
                } catch (exception: IllegalArgumentException) {
                }
                val existingTargetClass = targetClassValue as Class<*>?
                if (existingTargetClass != null && existingTargetClass != l.d::class.java) {
                    throw IllegalArgumentException("Invalid target class configuration for $this: $existingTargetClass")
                }
                // Written even when the value is already l.d, so after this line t0 always maps to
                // l.d.
                options.f(p.a.t0, l.d::class.java)

                var targetName: Any? = null
                try {
                    targetName = options.e(p.a.s0)
                } catch (exception: IllegalArgumentException) {
                }
                // An existing name is kept; otherwise it becomes l.d's canonical name, a dash and
                // a random UUID, so two instances built this way get different names.
                if (targetName == null) {
                    options.f(p.a.s0, l.d::class.java.canonicalName + "-" + UUID.randomUUID())
                }
            }

            // Kind 12 wraps an o4.e_2, the task that setTaskException completes.
            12 -> payload = o4.e_2()
            // Kind 21 holds the r0 that applyBooleanElement feeds.
            21 -> payload = r0(6)
        }
    }

    /**
     * Applies one integer element to the h3.d extractor in payload, dispatching on the element id.
     * Ids not listed are ignored, and the version and algorithm checks throw b0_2 for values
     * outside what they accept. Cases that write a field of the current track w first call
     * extractor.f(id); cases that write the extractor itself skip that call.
     */
    @Throws(b0_2::class)
    fun applyLongElement(
        id: Int,
        value: Long,
    ) {
        val extractor = payload as h3.d
        when (id) {
            20529 -> {
                if (value != 0L) {
                    throw b0_2.a(null, "ContentEncodingOrder $value not supported")
                }
            }

            20530 -> {
                if (value != 1L) {
                    throw b0_2.a(null, "ContentEncodingScope $value not supported")
                }
            }

            131 -> {
                extractor.f(id)
                extractor.w.d = value.toInt()
            }

            136 -> {
                extractor.f(id)
                extractor.w.W = value == 1L
            }

            // K stores the value converted by extractor.l; readBlockElement resets K to a sentinel
            // whenever it starts a new block header.
            155 -> extractor.K = extractor.l(value)

            159 -> {
                extractor.f(id)
                extractor.w.P = value.toInt()
            }

            176 -> {
                extractor.f(id)
                extractor.w.m = value.toInt()
            }

            // Pairs with 241: E and F are the lists recreated by handleSegmentElement on
            // 475249515, and this one stores the converted value while 241 stores the raw one.
            179 -> {
                extractor.b(id)
                extractor.E.b(extractor.l(value))
            }

            186 -> {
                extractor.f(id)
                extractor.w.n = value.toInt()
            }

            215 -> {
                extractor.f(id)
                extractor.w.c = value.toInt()
            }

            // D is the converted base that readBlockElement adds to each block's relative
            // timecode.
            231 -> extractor.D = extractor.l(value)

            // R is checked for 4 by readBlockElement's 165 case before it keeps additional block
            // data.
            238 -> extractor.R = value.toInt()

            241 -> {
                // Only the first 241 after each 187 is recorded: handleSegmentElement clears G on
                // 187, and a second 241 before the next 187 is dropped.
                if (!extractor.G) {
                    extractor.b(id)
                    extractor.F.b(value)
                    extractor.G = true
                }
            }

            // S and T are cleared together by id 160 in handleSegmentElement.
            251 -> extractor.S = true

            16871 -> {
                extractor.f(id)
                extractor.w.g = value.toInt()
            }

            16980 -> {
                if (value != 3L) {
                    throw b0_2.a(null, "ContentCompAlgo $value not supported")
                }
            }

            17029 -> {
                // Only 1 and 2 pass; for example, 3 throws.
                if (value < 1L || value > 2L) {
                    throw b0_2.a(null, "DocTypeReadVersion $value not supported")
                }
            }

            17143 -> {
                if (value != 1L) {
                    throw b0_2.a(null, "EBMLReadVersion $value not supported")
                }
            }

            18401 -> {
                if (value != 5L) {
                    throw b0_2.a(null, "ContentEncAlgo $value not supported")
                }
            }

            18408 -> {
                if (value != 1L) {
                    throw b0_2.a(null, "AESSettingsCipherMode $value not supported")
                }
            }

            // Stored relative to the segment start s set on 408125543; for example, value 4096
            // with s 59 gives z 4155. 19899 resets z to -1, and 21419 in readBlockElement fills
            // the matching y.
            21420 -> extractor.z = value + extractor.s

            21432 -> {
                val mode = value.toInt()
                extractor.f(id)
                // Codes map as 0 to 0, 1 to 2, 3 to 1 and 15 to 3; any other value, such as 2,
                // leaves x as it was.
                when (mode) {
                    0 -> extractor.w.x = 0
                    1 -> extractor.w.x = 2
                    3 -> extractor.w.x = 1
                    15 -> extractor.w.x = 3
                }
            }

            21680 -> {
                extractor.f(id)
                extractor.w.p = value.toInt()
            }

            21682 -> {
                extractor.f(id)
                extractor.w.r = value.toInt()
            }

            21690 -> {
                extractor.f(id)
                extractor.w.q = value.toInt()
            }

            21930 -> {
                extractor.f(id)
                extractor.w.V = value == 1L
            }

            21938 -> {
                extractor.f(id)
                // Setting o also sets y, as 21947 and handleSegmentElement's 21968 do.
                val track = extractor.w
                track.y = true
                track.o = value.toInt()
            }

            21998 -> {
                extractor.f(id)
                extractor.w.f = value.toInt()
            }

            22186 -> {
                extractor.f(id)
                extractor.w.S = value
            }

            22203 -> {
                extractor.f(id)
                extractor.w.T = value
            }

            25188 -> {
                extractor.f(id)
                extractor.w.Q = value.toInt()
            }

            30114 -> extractor.T = value

            30321 -> {
                extractor.f(id)
                // Only 0 to 3 are copied; larger values leave s unchanged.
                when (value.toInt()) {
                    0 -> extractor.w.s = 0
                    1 -> extractor.w.s = 1
                    2 -> extractor.w.s = 2
                    3 -> extractor.w.s = 3
                }
            }

            2352003 -> {
                extractor.f(id)
                extractor.w.e = value.toInt()
            }

            // t is kept raw, without the extractor.l conversion that K, D and the 179 value get.
            2807729 -> extractor.t = value

            21945 -> {
                extractor.f(id)
                // Values 1 and 2 are swapped into B; others leave B unchanged.
                when (value.toInt()) {
                    1 -> extractor.w.B = 2
                    2 -> extractor.w.B = 1
                }
            }

            21946 -> {
                extractor.f(id)
                // u1.h_2.d returns -1 for a code it does not map, and A then keeps its previous
                // value.
                val colorSpace = u1.h_2.d(value.toInt())
                if (colorSpace != -1) {
                    extractor.w.A = colorSpace
                }
            }

            21947 -> {
                extractor.f(id)
                extractor.w.y = true
                // y is set even when u1.h_2.c returns -1 and z is left unchanged.
                val colorTransfer = u1.h_2.c(value.toInt())
                if (colorTransfer != -1) {
                    extractor.w.z = colorTransfer
                }
            }

            21948 -> {
                extractor.f(id)
                extractor.w.C = value.toInt()
            }

            21949 -> {
                extractor.f(id)
                extractor.w.D = value.toInt()
            }
        }
    }

    /**
     * Completes the o4.e_2 in payload with a failure, at most once.
     */
    fun setTaskException(exception: Exception) {
        val task = payload as o4.e_2
        // b and e are read and written only while holding task.a_4, so a single caller can flip b
        // from false.
        synchronized(task.a_4) {
            if (!task.b) {
                task.b = true
                task.e = exception
                (task.a_4 as java.lang.Object).notifyAll()
                task.f()
                return
            }
        }
        // Reached only when b was already true, after the lock is released; the stored exception
        // is kept.
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * Handles the start of a master element at contentPosition spanning contentSize bytes, mostly
     * resetting state before its children arrive through applyLongElement and readBlockElement.
     */
    @Throws(b0_2::class)
    fun handleSegmentElement(
        contentPosition: Long,
        contentSize: Long,
        id: Int,
    ) {
        val extractor = payload as h3.d
        // Runs x1.a.l on the extractor's d0 before any case, including ids that never touch d0.
        x1.a.l(extractor.d0)
        when (id) {
            160 -> {
                extractor.S = false
                extractor.T = 0L
            }

            174 -> {
                // The new track replaces w, so every later f(id)-guarded write goes to it. These
                // defaults stay for any element the header omits; for example, C stays 1000 and D
                // stays 200 unless 21948 and 21949 arrive.
                val track = h3.c_2()
                track.m = -1
                track.n = -1
                track.o = -1
                track.p = -1
                track.q = -1
                track.r = 0
                track.s = -1
                track.t = 0.0f
                track.u = 0.0f
                track.v = 0.0f
                track.w = null
                track.x = -1
                track.y = false
                track.z = -1
                track.A = -1
                track.B = -1
                track.C = 1000
                track.D = 200
                track.E = -1.0f
                track.F = -1.0f
                track.G = -1.0f
                track.H = -1.0f
                track.I = -1.0f
                track.J = -1.0f
                track.K = -1.0f
                track.L = -1.0f
                track.M = -1.0f
                track.N = -1.0f
                track.P = 1
                track.Q = -1
                track.R = 8000
                track.S = 0L
                track.T = 0L
                track.W = true
                track.X = "eng"
                extractor.w = track
            }

            // Reopens G so that the next 241 is recorded.
            187 -> extractor.G = false

            19899 -> {
                // Resets the pair that 21419 and 21420 fill.
                extractor.y = -1
                extractor.z = -1L
            }

            20533 -> {
                extractor.f(id)
                extractor.w.h = true
            }

            21968 -> {
                extractor.f(id)
                extractor.w.y = true
            }

            408125543 -> {
                val segmentStart = extractor.s
                // An s of -1 means no segment has been seen yet; a repeat at the same position is
                // accepted, while one at another position throws.
                if (segmentStart != -1L && segmentStart != contentPosition) {
                    throw b0_2.a(null, "Multiple Segment elements not supported")
                }
                extractor.s = contentPosition
                extractor.r = contentSize
            }

            475249515 -> {
                // Fresh lists discard values gathered under any earlier element with this id.
                extractor.E = w_2(13)
                extractor.F = w_2(13)
            }

            524531317 -> {
                // Acts only while x is false. If d_3 holds and B is not -1, only A is set and x
                // stays false, so a later element re-enters this branch; otherwise d0.s gets a
                // q2.r_2 built from v and x latches true.
                if (!extractor.x) {
                    if (extractor.d_3 && extractor.B != -1L) {
                        extractor.A = true
                    } else {
                        extractor.d0.s(q2.r_2(extractor.v))
                        extractor.x = true
                    }
                }
            }
        }
    }

    /**
     * Builds a FabController from the t_2 in payload, casting its fields b and c; the casts throw
     * if those fields hold other types.
     */
    override fun create(): Any {
        val source = payload as t_2
        return FabController(source.b as FabSource, source.c as AdjustChangeHandler)
    }

    /**
     * d, getFlags, p and s all read the same ContentInfo payload.
     */
    override fun d(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun collapsedSize(): Int {
        return (payload as ExtendedFloatingActionButton).collapsedSize
    }

    override fun collapsedHeight(): Int {
        return (payload as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Dismisses view only when behavior.a(view) accepts it: the view slides one width sideways,
     * becomes transparent, and b is notified if it is set. Returns whether the view was dismissed.
     */
    override fun g(view: View): Boolean {
        val behavior = payload as SwipeDismissBehavior<*>
        if (behavior.a(view)) {
            // A layoutDirection of 1 is right-to-left.
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.e
            // Moves left when e is 0 in right-to-left or e is 1 in left-to-right, and right
            // otherwise; for example, with e 0, a 300-pixel-wide left-to-right view shifts by
            // +300.
            view.offsetLeftAndRight(
                if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) -view.width else view.width,
            )
            view.alpha = 0.0f
            behavior.b?.K(view)
            return true
        }
        return false
    }

    /**
     * Returns payload as is, which may be null.
     */
    override fun get(): Any? {
        return payload
    }

    override fun getFlags(): Int {
        return (payload as ContentInfo).flags
    }

    /**
     * Any exception from the delegate chain, including a payload of the wrong type, yields an
     * empty string instead.
     */
    override fun getTrackingId(): String {
        return try {
            (payload as nh.h_2).c.getTrackingDelegate().getTrackingId()
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * Returns payload cast to m.f_2; the cast throws if payload holds anything else.
     */
    override fun i(): m.f_2 {
        return payload as m.f_2
    }

    /**
     * Counts the latch in payload down once, releasing its waiters when the count reaches zero.
     */
    override fun release() {
        (payload as CountDownLatch).countDown()
    }

    override fun collapsedPadding(): Int {
        return (payload as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun collapsedMargin(): Int {
        return (payload as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * Only a non-empty return URL does anything: it is wrapped with this holder in a u0_2 task
     * that is posted to run on the main thread.
     */
    override fun onPayResult(payResult: r6.a) {
        val returnUrl = payResult.a
        if (!TextUtils.isEmpty(returnUrl)) {
            val task = u0_2(this, returnUrl, 26, false)
            // The shared main-thread handler on WebViewHolder is created on first use and reused
            // afterwards.
            if (WebViewHolder.mainHandler == null) {
                WebViewHolder.mainHandler = Handler(Looper.getMainLooper())
            }
            WebViewHolder.mainHandler!!.post(task)
        }
    }

    override fun p(): ContentInfo {
        return payload as ContentInfo
    }

    override fun s(): Int {
        return (payload as ContentInfo).source
    }

    /**
     * Keeps the AppBarLayout's stored insets in step with fitsSystemWindows and returns insets
     * unchanged to the caller.
     */
    override fun t(
        view: View,
        insets: z1_2,
    ): z1_2 {
        val appBarLayout = payload as AppBarLayout
        // When the layout does not fit system windows, the stored insets become null, so toggling
        // that flag counts as a change below.
        val newInsets: z1_2? = if (appBarLayout.fitsSystemWindows) insets else null
        // Objects.equals accepts null on either side; equal insets skip the redraw setting and the
        // layout request.
        if (!Objects.equals(appBarLayout.g, newInsets)) {
            appBarLayout.g = newInsets
            // Drawing is enabled only while v is set and topInset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.v != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    /**
     * Stamps the auth SDK version on Click, Error and Impression events, then forwards the event
     * to the tracking delegate; other event types are forwarded unstamped.
     */
    override fun trackEvent(trackingEvent: TrackingEvent) {
        // Exceptions from stamping or forwarding are swallowed, so tracking never fails the
        // caller.
        try {
            if (trackingEvent is TrackingEvent.Click) {
                trackingEvent.setAuthSdkVersion("PayPalPartnerAuth-1.8.4")
            } else if (trackingEvent is TrackingEvent.Error) {
                trackingEvent.setAuthSdkVersion("PayPalPartnerAuth-1.8.4")
            } else if (trackingEvent is TrackingEvent.Impression) {
                trackingEvent.setAuthSdkVersion("PayPalPartnerAuth-1.8.4")
            }
            (payload as nh.h_2).c.getTrackingDelegate().trackEvent(trackingEvent)
        } catch (exception: Exception) {
        }
    }

    /**
     * The params are square, with both sides equal to the collapsed size.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val button = payload as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    /**
     * Fans the message out to each sink in the payload array, in array order; an empty array does
     * nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun dispatchMessage(
        msgCode: Int,
        msg: String,
    ) {
        for (messageSink in payload as Array<MessageSink>) {
            messageSink.dispatchMessage(msgCode, msg)
        }
    }

    /**
     * Forwards id to the kind 21 r0 only when enabled is true; false is ignored, so nothing here
     * undoes an id already forwarded.
     */
    fun applyBooleanElement(
        id: Int,
        enabled: Boolean,
    ) {
        val target = payload as r0
        if (enabled) {
            target.d(id)
        }
    }

    /**
     * Reads a binary element of contentSize bytes from input; ids not listed throw b0_2. For 161
     * and 163 it is a state machine on extractor.I: 0 means no header has been read, 1 means the
     * track number is known, and 2 means lace sizes are set and samples are being read, with L the
     * next one. Because this progress lives in the extractor, it carries across calls.
     */
    @Throws(
        EOFException::class,
        InterruptedIOException::class,
        b0_2::class,
        z1.a::class,
        c0_2::class,
        z1.d::class,
        z1.r_2::class,
        u_2::class,
        y_2::class,
    )
    fun readBlockElement(
        id: Int,
        contentSize: Int,
        input: q2.j_2,
    ) {
        val extractor = payload as h3.d
        val tracks = extractor.c
        // headerPosition counts block header bytes held in scratch: 2 timecode bytes, 1 flags byte
        // and, for laced blocks, 1 count byte, so lace sizes start at index 4.
        var headerPosition = 4
        when (id) {
            161, 163 -> {
                val scratch = extractor.i
                if (extractor.I == 0) {
                    val varintReader = extractor.b
                    // O is the track number. P is taken from the reader's c after the call and is
                    // later subtracted from contentSize as the bytes the track number used.
                    extractor.O = varintReader.c(input, false, true, 8).toInt()
                    extractor.P = varintReader.c
                    extractor.K = -9223372036854775807L
                    extractor.I = 1
                    // scratch is rewound so that the header bytes land from index 0.
                    scratch.D(0)
                }
                // An unknown track number falls through to the skip at the end of this case.
                val track = tracks.get(extractor.O) as h3.c_2?
                if (track != null) {
                    // A known track must have a non-null Y, or this throws.
                    Objects.requireNonNull(track.Y)
                    if (extractor.I == 1) {
                        // Each extractor.i call is passed the total header byte count that the
                        // next scratch read needs, here 3 for the timecode and flags.
                        extractor.i(input, 3)
                        // Bits 1 and 2 of the flags byte select the lacing, with 0 meaning none;
                        // for example, flags 0x86 give 3.
                        val lacing = (scratch.a_4[2].toInt() and 6) shr 1
                        if (lacing == 0) {
                            extractor.M = 1
                            // N is reused across blocks and replaced only when too short, growing
                            // to at least double its size; old contents are not copied because
                            // every slot in use is rewritten.
                            var sizes = extractor.N
                            if (sizes == null) {
                                sizes = IntArray(1)
                            } else if (sizes.size < 1) {
                                sizes = IntArray(max(sizes.size * 2, 1))
                            }
                            extractor.N = sizes
                            // Without lacing, the remainder is one sample; for example,
                            // contentSize 500 with P 1 gives 500 - 1 - 3 = 496.
                            sizes[0] = contentSize - extractor.P - 3
                        } else {
                            extractor.i(input, 4)
                            // The count byte stores the sample count minus one, so 0 means 1
                            // sample and 255 means 256.
                            val sampleCount = (scratch.a_4[3].toInt() and 0xff) + 1
                            extractor.M = sampleCount
                            var sizes = extractor.N
                            if (sizes == null) {
                                sizes = IntArray(sampleCount)
                            } else if (sizes.size < sampleCount) {
                                sizes = IntArray(max(sizes.size * 2, sampleCount))
                            }
                            extractor.N = sizes
                            if (lacing != 2) {
                                if (lacing == 1) {
                                    // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                                    var index = 0
                                    var totalSize = 0
                                    var lastIndex = 0
                                    while (true) {
                                        // Only the first M-1 sizes are coded; the last is whatever
                                        // remains.
                                        lastIndex = extractor.M - 1
                                        if (index >= lastIndex) {
                                            break
                                        }
                                        extractor.N[index] = 0
                                        while (true) {
                                            val nextPosition = headerPosition + 1
                                            extractor.i(input, nextPosition)
                                            val byteValue = scratch.a_4[headerPosition].toInt() and 0xff
                                            extractor.N[index] += byteValue
                                            val laceSize = extractor.N[index]
                                            headerPosition = nextPosition
                                            // For example, bytes 255 then 10 give a size of 265; a
                                            // 255 byte never ends a size.
                                            if (byteValue != 255) {
                                                totalSize += laceSize
                                                index++
                                                break
                                            }
                                        }
                                    }
                                    // For example, with contentSize 1000, P 1 and two samples
                                    // laced as 255 and 10, headerPosition ends at 6 and the last
                                    // size is 1000 - 1 - 6 - 265 = 728.
                                    extractor.N[lastIndex] = contentSize - extractor.P - headerPosition - totalSize
                                } else {
                                    if (lacing != 3) {
                                        throw b0_2.a(null, "Unexpected lacing value: $lacing")
                                    }
                                    // EBML lacing: first size is a varint, the rest are signed differences.
                                    var index = 0
                                    var totalSize = 0
                                    var lastIndex = 0
                                    while (true) {
                                        lastIndex = extractor.M - 1
                                        if (index >= lastIndex) {
                                            break
                                        }
                                        extractor.N[index] = 0
                                        var nextPosition = headerPosition + 1
                                        extractor.i(input, nextPosition)
                                        // A zero first byte has no marker bit, so no length can be
                                        // found.
                                        if (scratch.a_4[headerPosition].toInt() == 0) {
                                            throw b0_2.a(null, "No valid varint length mask found")
                                        }
                                        var lengthIndex = 0
                                        var readValue = 0L
                                        while (true) {
                                            if (lengthIndex >= 8) {
                                                readValue = 0L
                                                headerPosition = nextPosition
                                                break
                                            }
                                            // lengthIndex counts leading zero bits, so the varint
                                            // spans lengthIndex + 1 bytes, and the marker bit is
                                            // masked off the first byte.
                                            val lengthMask = 1 shl (7 - lengthIndex)
                                            if ((scratch.a_4[headerPosition].toInt() and lengthMask) == 0) {
                                                lengthIndex++
                                                continue
                                            }
                                            val endPosition = nextPosition + lengthIndex
                                            extractor.i(input, endPosition)
                                            readValue =
                                                (scratch.a_4[headerPosition].toInt() and 0xff and lengthMask.inv()).toLong()
                                            while (nextPosition < endPosition) {
                                                readValue =
                                                    (readValue shl 8) or (scratch.a_4[nextPosition].toInt() and 0xff).toLong()
                                                nextPosition++
                                            }
                                            if (index > 0) {
                                                // Sizes after the first are signed differences with
                                                // a bias of 2^(7n+6) - 1 for n equal to lengthIndex;
                                                // for example, the single byte 0x81 reads 1, and
                                                // subtracting 63 gives -62.
                                                readValue -= (1L shl (lengthIndex * 7 + 6)) - 1L
                                            }
                                            headerPosition = endPosition
                                            break
                                        }
                                        // Checked before toInt so that a large value cannot wrap.
                                        if (readValue < -2147483648L || readValue > 2147483647L) {
                                            throw b0_2.a(null, "EBML lacing sample size out of range.")
                                        }
                                        var laceSize = readValue.toInt()
                                        val laceSizes = extractor.N
                                        if (index != 0) {
                                            // A difference is added to the previous size; only the
                                            // first varint is an absolute size.
                                            laceSize += laceSizes[index - 1]
                                        }
                                        laceSizes[index] = laceSize
                                        totalSize += laceSize
                                        index++
                                    }
                                    extractor.N[lastIndex] = contentSize - extractor.P - headerPosition - totalSize
                                }
                            } else {
                                // Fixed-size lacing: all samples share the same size.
                                val laceCount = extractor.M
                                // Integer division; for example, contentSize 1000, P 1 and 5
                                // samples give (1000 - 1 - 4) / 5 = 199 each, and any remainder is
                                // dropped.
                                Arrays.fill(sizes, 0, laceCount, (contentSize - extractor.P - 4) / laceCount)
                            }
                        }
                        val header = scratch.a_4
                        // toInt sign-extends header[0], making the offset a signed 16-bit value;
                        // for example, bytes 0xFF and 0xFE give -2.
                        val relativeTimecode = (header[1].toInt() and 0xff) or (header[0].toInt() shl 8)
                        val clusterTimecode = extractor.D
                        // J is the block time: the converted offset plus the base D from id 231.
                        extractor.J = extractor.l(relativeTimecode.toLong()) + clusterTimecode
                        // Q is 1 when track.d (id 131) is 2, or for id 163 when the flags byte's
                        // top bit is set; flags 0x00 on 163 give 0 unless track.d is 2.
                        extractor.Q =
                            if (track.d != 2 && (id != 163 || (scratch.a_4[2].toInt() and 0x80) != 128)) 0 else 1
                        extractor.I = 2
                        extractor.L = 0
                    }
                    if (id == 163) {
                        while (true) {
                            val index = extractor.L
                            if (index >= extractor.M) {
                                break
                            }
                            val sampleSize = extractor.m(input, track, extractor.N[index], false)
                            extractor.g(track, extractor.J + extractor.L * track.e / 1000, extractor.Q, sampleSize, 0)
                            extractor.L++
                        }
                        extractor.I = 0
                        return
                    }
                    while (true) {
                        val index = extractor.L
                        if (index >= extractor.M) {
                            return
                        }
                        val sizes = extractor.N
                        sizes[index] = extractor.m(input, track, sizes[index], true)
                        extractor.L++
                    }
                }
                // Reached only for an unknown track: skips the element's bytes after the track
                // number and resets the state.
                input.h(contentSize - extractor.P)
                extractor.I = 0
            }

            165 -> {
                // Ignored unless a block header has been parsed, meaning state 2.
                if (extractor.I == 2) {
                    val track = tracks.get(extractor.O) as h3.c_2
                    // The data is kept only when R (id 238) is 4 and the track codec is V_VP9;
                    // otherwise it is skipped.
                    if (extractor.R == 4 && "V_VP9" == track.b) {
                        val blockAdditional = extractor.p
                        blockAdditional.D(contentSize)
                        input.a(blockAdditional.a_4, 0, contentSize, false)
                    } else {
                        input.h(contentSize)
                    }
                }
            }

            16877 -> {
                extractor.f(id)
                val track = extractor.w
                val codecPrivateType = track.g
                // The bytes are kept in O only for two values of g (id 16871); any other value
                // skips them.
                if (codecPrivateType != 1685485123 && codecPrivateType != 1685480259) {
                    input.h(contentSize)
                } else {
                    val bytes = ByteArray(contentSize)
                    track.O = bytes
                    input.a(bytes, 0, contentSize, false)
                }
            }

            16981 -> {
                extractor.f(id)
                val bytes = ByteArray(contentSize)
                extractor.w.i = bytes
                input.a(bytes, 0, contentSize, false)
            }

            18402 -> {
                // Here the bytes are read before f(id) is called, the reverse of the neighbouring
                // cases.
                val bytes = ByteArray(contentSize)
                input.a(bytes, 0, contentSize, false)
                extractor.f(id)
                extractor.w.j = d0_2(1, bytes, 0, 0)
            }

            21419 -> {
                val scratch = extractor.k
                // scratch is zeroed and the content is right-aligned within the first 4 bytes; for
                // example, two bytes 12 34 land at indexes 2 and 3 after two zeros. This fills y,
                // the partner of z from 21420.
                Arrays.fill(scratch.a_4, 0.toByte())
                input.a(scratch.a_4, 4 - contentSize, contentSize, false)
                scratch.G(0)
                extractor.y = scratch.w().toInt()
            }

            25506 -> {
                extractor.f(id)
                val bytes = ByteArray(contentSize)
                extractor.w.k = bytes
                input.a(bytes, 0, contentSize, false)
            }

            30322 -> {
                extractor.f(id)
                val bytes = ByteArray(contentSize)
                extractor.w.w = bytes
                input.a(bytes, 0, contentSize, false)
            }

            else -> throw b0_2.a(null, "Unexpected id: $id")
        }
    }

}
