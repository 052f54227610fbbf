/*
 * Helpers for view-binding delegates, step completion, big-endian byte writing, bitmap point
 * mapping and mirroring, list building, and turning a Subtitle into timed cue batches. On the
 * subtitle path, outputCues picks a start index from OutputOptions and may send a partial batch
 * for cues already showing. It then hands each event index to outputEvent, which passes at most
 * one CuesWithTiming per event to the Consumer. The AppUtils object republishes these and helpers
 * from AppUtil and ExifUtils as @JvmStatic members, often with several names sharing one body.
 */
package app.util6

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewFinder
import app.binding.ViewLazy
import app.binding.ViewLookup
import app.common.Consumer
import app.filter2.ExifUtils
import app.state.StepState
import app.subtitle.CuesWithTiming
import app.subtitle.OutputOptions
import app.subtitle.Subtitle
import app.util4.AppUtil
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.ScheduledExecutorService
import kotlin.math.cos
import kotlin.math.sin
import kotlin.properties.ReadOnlyProperty

/**
 * Must be assigned before its first read; an earlier read throws
 * UninitializedPropertyAccessException.
 */
lateinit var executor: ScheduledExecutorService

/**
 * Sentinel for "no start time": when OutputOptions.startTimeUs equals it, outputCues emits from
 * the first event and skips the partial batch.
 */
private const val TIME_UNSET = -9223372036854775807L

/**
 * These builders wrap a ViewLookup for the id in a ViewLazy. They differ only in the ViewFinder
 * number, which is set per receiver type, and in the last ViewLookup argument: 1 here and in
 * dialogFlow, 0 in the other four.
 */
fun View.viewFlowDrop(id: Int): ViewLazy = ViewLazy(ViewLookup(ViewFinder(1), id, 1))

fun Dialog.dialogFlow(id: Int): ViewLazy = ViewLazy(ViewLookup(ViewFinder(3), id, 1))

fun View.viewFlowLatest(id: Int): ViewLazy = ViewLazy(ViewLookup(ViewFinder(1), id, 0))

fun Activity.activityFlow(id: Int): ViewLazy = ViewLazy(ViewLookup(ViewFinder(0), id, 0))

fun Fragment.fragmentFlow(id: Int): ViewLazy = ViewLazy(ViewLookup(ViewFinder(4), id, 0))

fun RecyclerView.ViewHolder.recyclerFlow(id: Int): ViewLazy = ViewLazy(ViewLookup(ViewFinder(2), id, 0))

/**
 * Calls finish() and marks the state complete. When remaining is zero or less it returns
 * StepState.DONE instead of the receiver; with remaining 2 the receiver itself comes back, now
 * complete.
 */
fun StepState.markComplete(): StepState {
    finish()
    complete = true
    if (remaining <= 0) {
        return StepState.DONE
    }
    return this
}

/**
 * Most significant byte first: 258 (0x00000102) gives [0, 0, 1, 2], and -1 gives four bytes of -1.
 */
fun Int.toByteArray(): ByteArray = byteArrayOf(
    (this ushr 24).toByte(),
    (this ushr 16).toByte(),
    (this ushr 8).toByte(),
    this.toByte()
)

/**
 * Converts a 0..1 normalized point to pixels of this bitmap, swapping and mirroring the axes by
 * rotation. Values other than 90, 180 and 270, including 360 or -90, map as 0. For a 400x200
 * bitmap at 90, (0.25, 0.5) gives x = 0.5 * 400 = 200 and y = 200 * (1 - 0.25) = 150.
 */
inline fun Bitmap.mapNormalizedPoint(normalizedLocation: PointF, rotation: Int): PointF {
    return when (rotation) {
        90 -> PointF(normalizedLocation.y * width, height * (1 - normalizedLocation.x))
        180 -> PointF(width * (1 - normalizedLocation.x), height * (1 - normalizedLocation.y))
        270 -> PointF(width * (1 - normalizedLocation.y), height * (normalizedLocation.x))
        else -> PointF(width * normalizedLocation.x, height * normalizedLocation.y)
    }
}

/**
 * A -1 scale about the centre mirrors each chosen axis while width and height stay the same; with
 * both flags false the matrix is identity.
 */
inline fun Bitmap.flipBitmap(flipX: Boolean, flipY: Boolean): Bitmap {
    val matrix = Matrix()
    matrix.postScale(if (flipX) -1.0f else 1.0f, if (flipY) -1.0f else 1.0f, width / 2f, height / 2f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * startIndex is what getNextEventTimeIndex returns, or the event count when it returns -1.
 * Example: events at 0, 1000, 2000 and 3000 us, start 1500 with cues showing, and the call
 * returning 2. A partial batch covers 1500 to 2000, then events 2 and 3 follow. With
 * outputAllCues, event 0 comes next, and finally the cues at 1500 timed from 1000 with duration
 * 500.
 */
fun outputCues(subtitle: Subtitle, options: OutputOptions, output: Consumer<CuesWithTiming>) {
    val startTimeUs = options.startTimeUs
    var startIndex: Int
    if (startTimeUs == TIME_UNSET) {
        startIndex = 0
    } else {
        startIndex = subtitle.getNextEventTimeIndex(startTimeUs)
        if (startIndex == -1) {
            startIndex = subtitle.getEventTimeCount()
        } else if (startIndex > 0 && subtitle.getEventTime(startIndex - 1) == startTimeUs) {
            // The previous event lies exactly on the start time, so it is emitted whole, and the
            // partial batch is skipped because startTimeUs is not below its time.
            startIndex--
        }
    }
    // Cues already showing at the start time are emitted up to the next event
    var partialOutput = false
    if (startTimeUs != TIME_UNSET) {
        val cues = subtitle.getCues(startTimeUs)
        // A partial batch needs active cues and a later event to end it; when startIndex equals
        // the event count nothing partial is sent.
        if (!cues.isEmpty() && startIndex < subtitle.getEventTimeCount()) {
            val eventTimeUs = subtitle.getEventTime(startIndex)
            if (startTimeUs < eventTimeUs) {
                output.accept(CuesWithTiming(cues, startTimeUs, eventTimeUs - startTimeUs))
                partialOutput = true
            }
        }
    }
    for (i in startIndex until subtitle.getEventTimeCount()) {
        outputEvent(subtitle, i, output)
    }
    // Wrap-around: the events before the start are sent after the later ones, so the consumer
    // receives the whole subtitle, later part first.
    if (options.outputAllCues) {
        if (partialOutput) {
            // The event whose span held the start time must not be sent whole; only its part
            // before startTimeUs is sent below.
            startIndex--
        }
        for (i in 0 until startIndex) {
            outputEvent(subtitle, i, output)
        }
        if (partialOutput) {
            output.accept(
                CuesWithTiming(
                    subtitle.getCues(startTimeUs),
                    subtitle.getEventTime(startIndex),
                    startTimeUs - subtitle.getEventTime(startIndex)
                )
            )
        }
    }
}

/**
 * High byte first: 0x1234 writes 0x12 then 0x34, and -2 writes 0xFF then 0xFE.
 */
@Throws(IOException::class)
fun OutputStream.writeShort(value: Short) {
    write(byteArrayOf((value.toInt() shr 8 and 0xff).toByte(), (value.toInt() and 0xff).toByte()))
}

/**
 * Rotates about the origin by angle in radians: counter-clockwise with y up, clockwise on screen
 * where y grows downward. pi/2 turns (1, 0) into about (0, 1).
 */
fun rotatePoint(angle: Float, point: PointF): PointF {
    val cosAngle = cos(angle.toDouble()).toFloat()
    val sinAngle = sin(angle.toDouble()).toFloat()
    val x = point.x
    val y = point.y
    return PointF(x * cosAngle - y * sinAngle, y * cosAngle + x * sinAngle)
}

/**
 * Always a new mutable list holding the items in order.
 */
fun <T> newArrayList(vararg items: T): ArrayList<T> =
    if (items.size == 0) ArrayList() else ArrayList(items.asList())

/**
 * -1 for an empty list.
 */
fun <T> List<T>.lastItemIndex(): Int = size - 1

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

fun <T> listOfElements(vararg elements: T): List<T> =
    if (elements.size > 0) elements.asList() else emptyList()

fun <T> arrayListOfElements(vararg elements: T): ArrayList<T> =
    if (elements.size == 0) ArrayList() else ArrayList(elements.asList())

/**
 * Sends the cues active at this event, lasting until the next event. Nothing is sent when no cues
 * are active or when the gap is zero or negative. Active cues at the last event have no following
 * time, so IllegalStateException is thrown. Events at 1000 and 2000 give one batch starting at
 * 1000 that lasts 1000.
 */
fun outputEvent(subtitle: Subtitle, index: Int, output: Consumer<CuesWithTiming>) {
    val eventTimeUs = subtitle.getEventTime(index)
    val cues = subtitle.getCues(eventTimeUs)
    if (cues.isEmpty()) {
        return
    }
    if (index == subtitle.getEventTimeCount() - 1) {
        throw IllegalStateException()
    }
    val durationUs = subtitle.getEventTime(index + 1) - subtitle.getEventTime(index)
    if (durationUs > 0L) {
        output.accept(CuesWithTiming(cues, eventTimeUs, durationUs))
    }
}

/**
 * Never returns normally.
 */
fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

/**
 * A seek bar's value label: the value as a whole percent, truncated toward zero (0.456 gives
 * "45"). The editor's bars (VLSeekBar) call it.
 */
fun formatPercent(seekBar: View, value: Float): String = (value * 100).toInt().toString()

/** A seek bar's track colour: light while it is active, dark otherwise. */
fun trackColor(seekBar: View, active: Boolean): Int = if (active) -3881788 else -12237499

/**
 * The functions of this package under the object name that most callers use (Kotlin and Java).
 */
object AppUtils {

    // The editor bars' (VLSeekBar) track colour and value label under the names their listeners use.

    @JvmStatic
    fun trackColor(bar: View, active: Boolean): Int = app.util6.trackColor(bar, active)

    /**
     * Same result as trackColor, as is defaultProgress below.
     */
    @JvmStatic
    fun resolveIndex(bar: View, active: Boolean): Int = app.util6.trackColor(bar, active)

    @JvmStatic
    fun defaultProgress(bar: View, active: Boolean): Int = app.util6.trackColor(bar, active)

    /**
     * progressLabel, formatProgress and formatValue all return formatPercent's truncated text;
     * 0.999 gives "99".
     */
    @JvmStatic
    fun progressLabel(bar: View, value: Float): String = formatPercent(bar, value)

    @JvmStatic
    fun formatProgress(bar: View, value: Float): String = formatPercent(bar, value)

    @JvmStatic
    fun formatValue(bar: View, value: Float): String = formatPercent(bar, value)

    /**
     * Each overload turns the matching ViewLazy into a read-only delegate through typed(). The
     * view-based ones take the id first; the holder, activity and fragment ones take it second.
     */
    @JvmStatic
    fun <V : View> bindView(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<Any, V> = holder.recyclerFlow(id).typed()

    @JvmStatic
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Any, V> = activity.activityFlow(id).typed()

    @JvmStatic
    fun <V : View> bindView(id: Int, view: View): ReadOnlyProperty<Any, V> = view.viewFlowLatest(id).typed()

    @JvmStatic
    fun <V : View> viewFlowLatest(id: Int, view: View): ReadOnlyProperty<Any, V> = view.viewFlowLatest(id).typed()

    @JvmStatic
    fun <V : View> findViewDelegate(id: Int, view: View): ReadOnlyProperty<Any, V> = view.viewFlowLatest(id).typed()

    @JvmStatic
    fun <V : View> fragmentFlow(fragment: Fragment, id: Int): ReadOnlyProperty<Any, V> = fragment.fragmentFlow(id).typed()

    @JvmStatic
    fun <V : View> recyclerFlow(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<Any, V> = holder.recyclerFlow(id).typed()

    /**
     * sizeOf, size and bitmapSize all return the bitmap's current width and height.
     */
    @JvmStatic
    fun sizeOf(bitmap: Bitmap): Size = bitmap.sizeOf

    @JvmStatic
    fun size(bitmap: Bitmap): Size = bitmap.sizeOf

    @JvmStatic
    fun bitmapSize(bitmap: Bitmap): Size = bitmap.sizeOf

    /**
     * Int product, so it wraps past Int.MAX_VALUE, for example at 50000 x 50000.
     */
    @JvmStatic
    fun getArea(size: Size): Int = size.width * size.height

    @JvmStatic
    fun calculateArea(size: Size): Int = getArea(size)

    @JvmStatic
    fun toSize(rect: Rect): Size = Size(rect.width(), rect.height())

    /** Same bounds rule as Rect.contains: left and top inside, right and bottom outside. */
    @JvmStatic
    fun containsPoint(rect: Rect, point: PointF): Boolean =
        point.x >= rect.left && point.x < rect.right && point.y >= rect.top && point.y < rect.bottom

    /**
     * rotate90 and rotate270 give width and height swapped; rotate180 keeps them.
     */
    @JvmStatic
    fun rotate90(bitmap: Bitmap): Bitmap = bitmap.rotate90()

    @JvmStatic
    fun rotate180(bitmap: Bitmap): Bitmap = bitmap.rotate180()

    @JvmStatic
    fun rotate270(bitmap: Bitmap): Bitmap = bitmap.rotate270()

    @JvmStatic
    fun rotatePoint(angle: Float, point: PointF): PointF = app.util6.rotatePoint(angle, point)

    @JvmStatic
    fun mapNormalizedPoint(bitmap: Bitmap, normalizedLocation: PointF, rotation: Int): PointF =
        bitmap.mapNormalizedPoint(normalizedLocation, rotation)

    @JvmStatic
    fun <T> newArrayList(vararg items: T): ArrayList<T> = app.util6.newArrayList(*items)

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = listOfElements(*elements)

    @JvmStatic
    fun intToBytes(value: Int): ByteArray = value.toByteArray()

    @JvmStatic
    @Throws(IOException::class)
    fun writeShort(stream: OutputStream, value: Short) = stream.writeShort(value)

    @JvmStatic
    fun throwIndexOverflow() = app.util6.throwIndexOverflow()

    @JvmStatic
    fun log(tag: String, msg: String) = AppUtil.logDebug(tag, msg)

    @JvmStatic
    fun logEvent(tag: String, msg: String) = AppUtil.logInfo(tag, msg)

    /** Orientation lock chosen by the user: 1 portrait, 2 landscape, anything else follows the device. */
    @JvmStatic
    val orientationMode: Int
        get() = AppUtil.userOrientationLock

    /** The device's own Surface rotation. */
    @JvmStatic
    val rotation: Int
        get() = AppUtil.physicalRotation

    /** The store channel tag ("common", "google", "vivo", "honor", ...). */
    @JvmStatic
    val commonTag: String
        get() = ExifUtils.commonTag
}
