/*
 * Collects static Android helpers that mostly stand alone: a size-capped log file written under
 * this object's lock, package and zoom-order checks, a NavController lookup up the view tree,
 * cached reflection for a media3 rotation builder, touch-point helpers, float animators with end
 * callbacks, and raw ARGB bitmap file I/O. writeBitmapToFiles stores each row as width big-endian
 * ints, which is the layout the two mapped-buffer readers decode. appendLogFile reads cacheDir,
 * logFileName and logPrefix on every call, so callers set them first.
 */
package view.bitmap

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.R
import anim.PropertyValue
import app.camera.layout2.AnimatorEndListener
import app.util6.sizeOf as size
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.i1_2
import geometry.getArea
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import text.TextChecks

object ImageViewUtils {
    var cacheDir: String = ""
    var logFileName: String = ""
    var logPrefix: String = ""

    /**
     * Renders the stack trace into a string through a PrintWriter over a StringWriter and logs it
     * as a one-item list. Both this method and appendLogFile lock this object, so concurrent log
     * lines do not interleave.
     */
    @JvmStatic
    @Synchronized
    fun logThrowable(e: Throwable?) {
        var msg: String = ""
        e?.let {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            it.printStackTrace(pw)
            msg = sw.toString() // stack trace as a string
        }

        appendLogFile(arrayListOf<String>().apply {
            add(msg)
        })
    }

    @Synchronized
    fun appendLogFile(e: ArrayList<String>) {
        // Nothing is written when TextChecks reports the file name or prefix as empty.
        if (TextChecks.isEmpty(logFileName)) return
        if (TextChecks.isEmpty(logPrefix)) return
        // Exceptions from creating the directory or file or from writing are caught and dropped.
        try {
            // Builds one line: the prefix, then ", item" for each entry, then a newline. For
            // example, prefix P with items a and b gives "P, a, b".
            val sb = StringBuffer()
            sb.append(logPrefix)
            e.forEach {
                sb.append(", $it")
            }
            sb.append("\n")


            val file = File(cacheDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            val file2 = File(cacheDir, logFileName)
            if (!file2.exists()) {
                file2.createNewFile()
            }

            // Append while the file stays within 50 KB, otherwise start it over.
            val outWriter: FileWriter
            // Adds the new line's length to the file's current size. A 51,000-byte file plus a
            // 300-char line totals 51,300, which is above 51,200, so a non-append FileWriter
            // truncates the file and it keeps only the new line.
            if (sb.length + file2.length() <= 50 * 1024) {
                outWriter = FileWriter(file2, true)
            } else {
                outWriter = FileWriter(file2)
            }
            outWriter.write(sb.toString())
            outWriter.flush()
            outWriter.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Reflection handles cached by loadBuilderReflection.
     */
    var builderConstructor: Constructor<*>? = null
    var setRotationMethod: Method? = null
    var buildMethod: Method? = null
    /**
     * Returns true if any name resolves through getPackageInfo, which throws NameNotFoundException
     * for a missing package. A null context or an empty list gives false, and every name is
     * checked, even after a hit.
     */
    fun isAnyPackageInstalled(context: Context?, packageNames: ArrayList<String>): Boolean {
        var installed = false
        context?.let { ctx ->
            val packageManager: PackageManager = ctx.getPackageManager()
            val packageNames2 = packageNames
            for (packageName in packageNames2) {
                try {
                    packageManager.getPackageInfo(packageName, 0)
                    installed = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
        }
        return installed
    }

    /**
     * Requires strict order, minimum < medium < maximum. For example, 1, 1.75, 3 passes, while 2,
     * 2, 3 fails the first check because equal values are rejected.
     */
    fun validateZoomLevels(minimumZoom: Float, mediumZoom: Float, maximumZoom: Float) {
        if (minimumZoom >= mediumZoom) {
            throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
        } else if (mediumZoom >= maximumZoom) {
            throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
        }
    }

    /**
     * Walks from the view up through its parents until one is not a View. A null view, or a walk
     * that finds no controller, throws IllegalStateException.
     */
    fun findNavController(view: View?): NavController {
        var controller: NavController? = null
        var currentView: View? = view
        while (currentView != null) {
            // The tag may hold the controller directly or inside a WeakReference. A cleared
            // reference counts as none, so the walk continues upward.
            val tag = currentView.getTag(R.id.nav_controller_view_tag)
            controller = when (tag) {
                is WeakReference<*> -> tag.get() as NavController?
                is NavController -> tag
                else -> null
            }
            if (controller != null) {
                break
            }
            val parent = currentView!!.parent
            currentView = parent as? View
        }
        if (controller == null) {
            throw IllegalStateException("View $view does not have a NavController set")
        }
        return controller
    }

    /**
     * Returns coordinates for one pointer index relative to the event's view, whereas getRawPoint
     * gives screen coordinates.
     */
    fun getPointerPoint(e: MotionEvent, pointerIndex: Int): PointF =
        PointF(e.getX(pointerIndex), e.getY(pointerIndex))

    /**
     * Resolves the builder class, its no-arg constructor, setRotationDegrees taking a primitive
     * float, and build. This happens only while any of the three cached handles is null.
     * ClassNotFoundException reaches the caller if the class is not on the classpath.
     */
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun loadBuilderReflection() {
        if (builderConstructor == null || setRotationMethod == null || buildMethod == null) {
            val builderJavaClass =
                Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
            builderConstructor =
                builderJavaClass.getConstructor(*arrayOfNulls<Class<*>>(0)) as Constructor<*>
            setRotationMethod =
                builderJavaClass.getMethod("setRotationDegrees", java.lang.Float.TYPE) as Method
            buildMethod =
                builderJavaClass.getMethod("build", *arrayOfNulls<Class<*>>(0)) as Method
        }
    }

    fun getRawPoint(e: MotionEvent): PointF = PointF(e.getRawX(), e.getRawY())
    @Suppress("SameParameterValue")
    fun readBitmapRegion(
        mappedByteBuffer: MappedByteBuffer,
        totalDisplayIndex: Long,
        imageSize: Size,
        origin: Point,
        size: Size
    ): Bitmap? {
        val startTime = System.currentTimeMillis()
        // A zero-width or zero-height region returns null before any bitmap is allocated.
        if (size.width == 0 || size.height == 0) {
            return null
        }
        // rotaPng is totalDisplayIndex divided by imageSize.height, rounded. For example,
        // 48,000,000 over 3000 rows gives 16,000, which is 4000 pixels of 4 bytes each.
        val bytesPerPixel = 4// ARGB_8888
        // Bytes per row of the source image.
        val rotaPng = Math.rint((1.0f * totalDisplayIndex / imageSize.height).toDouble()).toFloat().toLong()
        val newBitmap: Bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)

        c_2.a_4.C(3, "BitmapIO - " + "readBitmapFrom after create bitmap: $rotaPng")

        val bufferSize = size.width * size.height * bytesPerPixel
        val bufferArray = ByteArray(bufferSize)
        for (line in 0 until size.height) {
            // Each region row starts at (line + origin.y) * rotaPng + origin.x * 4. With origin
            // (10, 20) and 16,000-byte rows, row 0 starts at 320,040, and width * 4 bytes are
            // copied into that row's slot in bufferArray.
            mappedByteBuffer.position(((line + origin.y) * rotaPng + (origin.x * bytesPerPixel)).toInt())
            mappedByteBuffer.get(bufferArray, line * size.width * bytesPerPixel, size.width * bytesPerPixel)
        }

        // ByteBuffer.wrap is big-endian, so each 4-byte group becomes one int with its first byte
        // in the top bits, as setPixels reads ARGB.
        val buffer = ByteBuffer.wrap(bufferArray).asIntBuffer()
        val pixels = IntArray(bufferSize / bytesPerPixel)
        buffer.get(pixels)
        newBitmap.setPixels(pixels, 0, size.width, 0, 0, size.width, size.height)

        return newBitmap
    }

    /**
     * Reads a full image stored as width * 4 bytes per row from offset 0, one row at a time. It
     * times positioning, int conversion and setPixels separately, then logs the totals and pixels
     * per millisecond.
     */
    fun readBitmapFromBuffer(mappedByteBuffer: MappedByteBuffer, imageSize: Size): Bitmap {
        c_2.b()
        c_2.a_4.C(3, "BitmapIO - readBitmapFrom mappedByteBuffer ----------------")
        var start = System.currentTimeMillis()
        val b = Bitmap.createBitmap(imageSize.width, imageSize.height, Bitmap.Config.ARGB_8888)

        val ia = IntArray(imageSize.width)
        var totalRead: Long = 0
        var totalSetPixels: Long = 0
        var totalToIntArray: Long = 0
        for (y in 0 until imageSize.height) {
            var tmp = System.currentTimeMillis()
            mappedByteBuffer.position(imageSize.width * y * 4)
            totalRead += System.currentTimeMillis() - tmp

            tmp = System.currentTimeMillis()
            // asIntBuffer begins at the mapped buffer's current position, so the position set
            // above selects the row. ia holds exactly one row.
            mappedByteBuffer.asIntBuffer().get(ia)
            totalToIntArray += System.currentTimeMillis() - tmp

            tmp = System.currentTimeMillis()
            b.setPixels(ia, 0, imageSize.width, 0, y, imageSize.width, 1)
            totalSetPixels += System.currentTimeMillis() - tmp
        }

        start = System.currentTimeMillis() - start
        val logContent = "readBitmapFromMappedByteBuffer, " +
                "总耗时:$start = " +
                "read(" + totalRead + ") + " +
                "setPixels(" + totalSetPixels + ") + " +
                "ToIntArray(" + totalToIntArray + ") px/ms: " + (imageSize.getArea() / start.toFloat())
        c_2.b()
        c_2.a_4.C(4, "BitmapIO - " + logContent)
        return b
    }

    /**
     * Creates one float ObjectAnimator per PropertyValue on the same view and plays them together
     * for timeMills. The set is started before it is returned, so callers can cancel it.
     */
    fun animateAll(
        obj: View,
        values: Array<PropertyValue>,
        timeMills: Long,
        endAction: () -> Unit
    ): AnimatorSet {
        val set = AnimatorSet()
        val animators = ArrayList<Animator>()
        for (pv in values) {
            val animator = ObjectAnimator.ofFloat(obj, pv.propertyName, pv.from, pv.to)
            animators.add(animator)
        }
        set.playTogether(animators)
        set.addListener(AnimatorEndListener(endAction, 2))
        set.duration = timeMills
        // Action: Start animation.
        set.start()
        return set
    }

    /**
     * Single-property form of animateAll; the animator is already running when returned.
     */
    @JvmStatic
    fun animateProperty(
        obj: View,
        property: String,
        from: Float,
        to: Float,
        timeMills: Long,
        endAction: () -> Unit
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(obj, property, from, to)
        animator.addListener(AnimatorEndListener(endAction, 1))
        animator.duration = timeMills
        // Action: Start animation.
        animator.start()
        return animator
    }

    /** animateAll for end actions written as a plain Function0 (the merged Java actions). */
    @JvmName("animateAllThen")
    fun animateAll(obj: View, values: Array<PropertyValue>, timeMills: Long, endAction: Function0<*>): AnimatorSet =
        animateAll(obj, values, timeMills) { endAction.invoke() }

    /** animateProperty for end actions written as a plain Function0 (the merged Java actions). */
    @JvmName("animatePropertyThen")
    fun animateProperty(obj: View, property: String, from: Float, to: Float, timeMills: Long, endAction: Function0<*>): ObjectAnimator =
        animateProperty(obj, property, from, to, timeMills) { endAction.invoke() }

    /**
     * Matches the unmasked action, so secondary-finger pointer actions appear as other(code) with
     * their raw value.
     */
    fun describeEvent(e: MotionEvent): String {
        val actionStr = when (e.action) {
            MotionEvent.ACTION_DOWN -> "down"// A pressed gesture has started
            MotionEvent.ACTION_UP -> "up"// A pressed gesture has finished
            MotionEvent.ACTION_MOVE -> "move"// A change has happened during a pressed gesture
            MotionEvent.ACTION_CANCEL -> "cancel"// The current gesture has been aborted
            else -> "other(${e.action})"
        }
        return "$actionStr - rawPt(${getRawPoint(e)})"
    }

    /**
     * Opens each file in rw mode and writes from offset 0, so every file receives identical bytes:
     * width * 4 per row, as big-endian ints, in the layout readBitmapFromBuffer reads back.
     */
    @Suppress("SameParameterValue")
    fun writeBitmapToFiles(bitmap: Bitmap, files: ArrayList<File>) {
        c_2.b()
        c_2.a_4.C(4, "BitmapIO - " + "writeBitmapToFile, 写入" +
                "bitmap(${bitmap.size}) ----------------")
        val start = System.currentTimeMillis()
        val writeFiles = files.map { RandomAccessFile(/* name = */it, /* mode = */ "rw") }

        val pixels = IntArray(bitmap.width)
        val mBuffer = ByteBuffer.allocate(bitmap.width * Int.SIZE_BYTES)
        val mBufferInt = mBuffer.asIntBuffer()
        // Write the bitmap row by row to every file.
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(pixels, 0, bitmap.width, 0, y, bitmap.width, 1)
            // The position is reset so put refills the same reused bytes. The whole backing array,
            // one row, is then written to each file.
            mBufferInt.position(0)
            mBufferInt.put(pixels)
            val data = mBuffer.array()
            writeFiles.forEach {
                it.write(data)
            }
        }
        writeFiles.forEach {
            it.close()
        }

        val bytesPerRow = bitmap.getRowBytes()
        // Used only for logging. For example, an ARGB_8888 bitmap gives 4.0.
        val bytesPerPixel: Float =
            1.0f * bitmap.getByteCount() / bitmap.size.width / bitmap.size.height
        val time: Long = System.currentTimeMillis() - start
        c_2.b()
        c_2.a_4.C(
            4, "BitmapIO - " + "writeBitmapToFile, 写入bitmap(" + bitmap.size + ") " +
                    bitmap.getConfig() + ", bytesPerRow:" + bytesPerRow +
                    " bytesPerPixel:" + bytesPerPixel + " 耗时: " + time + "ms"
        )
    }

    fun escapeBytes(bytes: i1_2): String {
        val builder: StringBuilder = StringBuilder(bytes.e())
        for (i in 0 until bytes.e()) {
            // The named cases are tested before the 32..126 range, so quote, apostrophe and
            // backslash are escaped rather than copied.
            when (val c: Byte = bytes.c(i)) {
                7.toByte() -> builder.append("\\a")
                8.toByte() -> builder.append("\\b")
                12.toByte() -> builder.append("\\f")
                10.toByte() -> builder.append("\\n")
                13.toByte() -> builder.append("\\r")
                9.toByte() -> builder.append("\\t")
                11.toByte() -> builder.append("\\v")
                92.toByte() -> builder.append("\\\\")
                39.toByte() -> builder.append("\\\'")
                34.toByte() -> builder.append("\\\"")
                in 32..126 -> builder.append(c.toInt().toChar())
                else -> {
                    // Three-digit octal escape.
                    builder.append('\\')
                    // The masks keep only the low eight bits, which drops sign extension. Byte 200
                    // (stored as -56) gives digits 3, 1, 0, written as a backslash then 310.
                    builder.append((((c.toInt() ushr 6) and 3) + 48).toChar())
                    builder.append((((c.toInt() ushr 3) and 7) + 48).toChar())
                    builder.append(((c.toInt() and 7) + 48).toChar())
                }
            }
        }
        return builder.toString()
    }
}
