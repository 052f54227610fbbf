/*
 * Wraps one untyped payload whose type depends on the kind number, and routes each interface
 * method to it by casting payload to the class that method expects (a crop view, byte stream,
 * media result, scale view, several activities, a recycler view or ContentInfo). The secondary
 * constructors pick the kind and build the payload, so a caller has to use methods that match how
 * the holder was built or the cast throws ClassCastException. The byte readers share one stream
 * position, so the order of calls decides which bytes each read returns.
 */
package app.filter.category

import app.camera.account.RedemptionView
import android.graphics.RectF
import android.media.browse.MediaBrowser
import android.opengl.GLSurfaceView
import android.os.Parcel
import android.os.Process
import android.service.media.MediaBrowserService
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import androidx.activity.e_2
import com.brabemex.lib_base.view.scaleview.HorizontalScaleScrollView2
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.edit.view.AdjustIconListAndSeekBarRecyclerView
import com.valmevik.camera.edit.view.crop.CropView
import com.valmevik.camera.launch.CameraActivity
import com.valmevik.camera.setting.CameraRedemptionActivity
import app.crop2.CropController
import app.camera3.Dismissible
import app.photoedit.ui.EditEnabledState
import app.gl.filter.GlSurfaceProvider
import scale.ScaleStateListener
import app.util4.AppUtil
import app.util4.ClickType
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.IllegalFormatException
import java.util.Locale
import java.util.concurrent.CountDownLatch

class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : GlSurfaceProvider,
    CropController,
    ScaleStateListener,
    Dismissible,
    EditEnabledState {

    /**
     * The flag is ignored; the payload starts as null.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 15 stores a prefixed string, e.g. "UID: [10123]  PID: [4567] hello", which info later
     * passes as the tag to formatMessage.
     */
    constructor(text: String) : this(15, "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + text)

    /**
     * Kind 3 gets a latch with count 1; every other kind replaces the null payload with the
     * Boolean false.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            3 -> payload = CountDownLatch(1)

            else -> payload = false
        }
    }

    /**
     * Kind 4 wraps the array so the read methods consume it from offset 0 onward.
     */
    constructor(array: ByteArray) : this(4, ByteArrayInputStream(array))

    constructor(contentInfo: ContentInfo) : this(23, contentInfo)

    /**
     * A null cropRect throws at the !! after the log line; the rect is set before the optional
     * listener is told, so the listener sees the new value.
     */
    fun notifyCropRectChanged(cropRect: RectF?) {
        val message = "onCropRectUpdated cropRect $cropRect "
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(3, "CropView - $message")
        val cropView = payload as CropView
        cropView.cropImageOf().setCropRect(cropRect!!)
        cropView.cropChangeListener?.onCropChanged()
    }

    /**
     * The count returned by read is not checked, so bytes past the end of the stream stay zero in
     * the result.
     */
    fun readBytes(length: Int): ByteArray {
        val bArr = ByteArray(length)
        (payload as ByteArrayInputStream).read(bArr, 0, length)
        return bArr
    }

    /**
     * ByteBuffer reads big-endian by default, e.g. bytes 00 00 01 02 give 258.
     */
    fun readInt(): Int {
        val bArr = ByteArray(4)
        (payload as ByteArrayInputStream).read(bArr, 0, 4)
        return ByteBuffer.wrap(bArr).getInt()
    }

    /**
     * Also big-endian, e.g. FF FE gives -2.
     */
    fun readShort(): Short {
        val bArr = ByteArray(2)
        (payload as ByteArrayInputStream).read(bArr, 0, 2)
        return ByteBuffer.wrap(bArr).getShort()
    }

    /** Kind 4's byte stream: the JPEG scanner (as app.bytes.ByteReader) checks available() and closes it. */
    val inputStream: ByteArrayInputStream
        get() = payload as ByteArrayInputStream

    @Suppress("UNCHECKED_CAST")
    fun sendMediaItems(data: Any?) {
        // Every list element must be a Parcel; each is rewound to position 0 before unmarshalling
        // and recycled afterwards, so callers must not reuse it.
        val result = payload as MediaBrowserService.Result<Any?>
        if (data is List<*>) {
            val items = ArrayList<MediaBrowser.MediaItem>(data.size)
            for (item in data) {
                val parcel = item as Parcel
                parcel.setDataPosition(0)
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                parcel.recycle()
            }
            result.sendResult(items)
        } else if (data is Parcel) {
            data.setDataPosition(0)
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(data))
            data.recycle()
        } else {
            // Any value that is neither a List nor a Parcel, null included, is sent as a null
            // result.
            result.sendResult(null)
        }
    }

    /**
     * Formats the message; the result is not logged.
     */
    fun info(
        format: String,
        vararg args: Any?,
    ) {
        // Priority 4 is Log.INFO, so the formatting only runs when the "PlayCore" tag is loggable
        // at that level.
        if (Log.isLoggable("PlayCore", 4)) {
            formatMessage(payload as String, format, *args)
        }
    }

    override fun dismiss() {
        // Nothing is rebound unless both user info and login data are present.
        if (AppUtil.userInfo != null && AppUtil.loginData != null) {
            val activity = payload as CameraRedemptionActivity
            activity.codeView.bind(activity.redemptionView() as RedemptionView, e_2(21, activity))
        }
    }

    /**
     * 滚动时的回调
     */
    override fun onScaleTick(scrollX: Int) {
        val scaleView = payload as HorizontalScaleScrollView2
        if (!scaleView.isScaleEnabled) return

        // The tick under the viewport centre is found, and the reported value is one below its
        // index.
        val nearestIndex = scaleView.findNearestIndex(scaleView.scrollViewOf().width / 2 + scrollX)
        val value = nearestIndex - 1
        // Vibration fires only on multiples of 10 that differ from the stored value, e.g. index 21
        // gives 20 and ticks once, while further events still on 20 do not.
        if (value % 10 == 0 && scaleView.seekBarMidValue != value) {
            AppUtil.vibrate(scaleView.scrollViewOf(), ClickType.tick)
        }
        scaleView.seekBarMidValue = value
        // The listener gets the value clamped at 0, e.g. index 0 reports 0, yet seekBarMidValue
        // keeps -1.
        scaleView.scrollListener?.onScaleChanged(if (value < 0) 0 else value)
        val message = "中间刻度值：$nearestIndex"
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(3, "TAG - $message")
    }

    override fun getGlSurfaceView(): GLSurfaceView {
        return (payload as CameraActivity).glSurfaceView
    }

    /**
     * The scale, like the flip, rotation and translation values in the methods below, is only
     * logged; the activity is notified without it.
     */
    override fun setZoom(scale: Float) {
        val message = "TransformImage onScale $scale"
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(3, "PhotoCropActivity - $message")
        (payload as PhotoCropActivity).onTransformChanged()
    }

    override fun setFlip(
        hasHorizontalFlip: Boolean,
        hasVerticalFlip: Boolean,
    ) {
        val message = "TransformImage onFlip hasHorizontalFlip $hasHorizontalFlip hasVerticalFlip $hasVerticalFlip"
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(3, "PhotoCropActivity - $message")
        (payload as PhotoCropActivity).onTransformChanged()
    }

    override fun setRotation(angle: Float) {
        val message = "TransformImage onRotate $angle"
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(3, "PhotoCropActivity - $message")
        (payload as PhotoCropActivity).onTransformChanged()
    }

    override fun reset() {
        // Only logs; no state is reset.
        com.bumptech.glide.c_2.a_4.C(3, "PhotoCropActivity - TransformImage onLoadComplete ")
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 23 is rendered as its ContentInfo in braces; other kinds use the default
            // Object string.
            23 -> "ContentInfoCompat{" + (payload as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun isActive(): Boolean {
        // The result is the inverse of isScrollEnabled: true or a true value yields false, while
        // false or null yields true.
        val scrollBlocked: Boolean? = (payload as AdjustIconListAndSeekBarRecyclerView).isScrollEnabled
        var allowScroll = true
        if (scrollBlocked != null && scrollBlocked) {
            allowScroll = false
        }
        val message = "allowScroll: $allowScroll"
        com.bumptech.glide.c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - $message")
        return allowScroll
    }

    override fun translate(
        deltaX: Float,
        deltaY: Float,
    ) {
        val message = "TransformImage onTranslate deltaX $deltaX deltaY $deltaY"
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(3, "PhotoCropActivity - $message")
        (payload as PhotoCropActivity).onTransformChanged()
    }

    companion object {
        @JvmStatic
        fun formatMessage(
            tag: String,
            format: String,
            vararg args: Any?,
        ): String {
            var message = format
            // With no args the format is returned unchanged, so '%' is not interpreted; Locale.US
            // keeps number formatting independent of the device locale.
            if (args.isNotEmpty()) {
                try {
                    message = String.format(Locale.US, format, *args)
                } catch (exception: IllegalFormatException) {
                    "Unable to format $message"
                    // On a bad format the raw text is kept and the args are appended, e.g. ("T",
                    // "%d", "x") gives "T : %d [x]".
                    message = message + " [" + TextUtils.join(", ", args) + "]"
                }
            }
            return "$tag : $message"
        }
    }
}
