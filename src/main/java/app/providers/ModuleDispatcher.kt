/*
 * Gathers many small callback and converter implementations into one class, where the
 * constructor's kind code chooses which behaviour each interface method runs. The apply method
 * turns Cursor rows and m3.a values into results and converts between a Bundle and a w1.b_2 object
 * in both directions. Kinds 10 and 11 use the same w1.b_2 key constants, so a Bundle written by
 * kind 11 can be read back by kind 10. Other methods build extractor arrays and constructors,
 * report SDK levels or the device type, react to activity results by posting LiveEventBus events,
 * and copy window-inset sizes into shared DisplayHelper fields. Each method casts its argument to
 * the type its kind expects, so a wrong pairing fails with ClassCastException.
 */
package app.providers

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.text.StringUtils
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import camera.CameraAction
import camera.CameraController2
import com.jeremyliao.liveeventbus.LiveEventBus
import app.exif.CameraConfig as GuideFlow
import app.permission.CameraPermission
import okhttp3.OkHttpClient
import java.io.ByteArrayOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * kind is fixed for the object's lifetime and is checked again on every call. b, get and
 * onApplyWindowInsets ignore it.
 */
class ModuleDispatcher(
    @JvmField val kind: Int,
) : k4.n0_2, OnApplyWindowInsetsListener, rf.h_2, lc.h_2, bg.f_2, ActivityResultCallback<Any?>, gf.o_2, u6.b_2, q2.p_2, rg.d {

    /**
     * Kinds 3 to 6, 10 and 11 have their own branches. Every other kind reads m3.a.b and maps the
     * unset marker to 0, while kind 3 returns the same field unchanged.
     */
    override fun apply(inputData: Any?): Any? {
        when (kind) {
            3 -> return (inputData as m3.a).b
            4 -> return (inputData as m3.a).c
            // Advances the cursor one row and reads column 0 as a Long. It returns null once no
            // rows remain, so repeated calls walk the result set.
            5 -> return run {
                val cursor = inputData as Cursor
                if (cursor.moveToNext()) {
                    cursor.getLong(0)
                } else {
                    null
                }
            }
            // Only the row count matters here, so the cursor position is left untouched.
            6 -> return (inputData as Cursor).count > 0
            // Rebuilds a w1.b_2 from a Bundle. Each optional key that is absent falls back to a
            // marker value, so a partial Bundle still yields a complete object.
            10 -> {
                val result: Bundle = inputData as Bundle
                var text: CharSequence? = result.getCharSequence(w1.b_2.r)
                if (text != null) {
                    val parcelableArrayList: ArrayList<Bundle>? =
                        result.getParcelableArrayList<Bundle>(w1.b_2.s)
                    // Spans are restored only when both the text and the span list are present.
                    // Otherwise the text is kept exactly as stored.
                    if (parcelableArrayList != null) {

                        val spanned = SpannableString.valueOf(text)
                        text = spanned
                        for (spanBundle in parcelableArrayList) {
                            val start = spanBundle.getInt(w1.d.a)
                            val end = spanBundle.getInt(w1.d.b)
                            val parcelFlags = spanBundle.getInt(w1.d.c)
                            // The type code defaults to -1, so an entry without one matches no
                            // branch and is skipped silently.
                            val mark = spanBundle.getInt(w1.d.d, -1)
                            val attributes = spanBundle.getBundle(w1.d.e)
                            when (mark) {
                                1 -> {
                                    // Types 1 and 2 need their attribute Bundle, and a missing one
                                    // throws IllegalStateException rather than adding a half-built
                                    // span.
                                    checkNotNull(attributes)
                                    spanned.setSpan(
                                        w1.g_2(
                                            attributes.getString(w1.g_2.c)!!,
                                            attributes.getInt(w1.g_2.d)
                                        ),
                                        start,
                                        end,
                                        parcelFlags
                                    )
                                }

                                2 -> {
                                    checkNotNull(attributes)
                                    spanned.setSpan(
                                        w1.h_2(
                                            attributes.getInt(w1.h_2.d),
                                            attributes.getInt(w1.h_2.e),
                                            attributes.getInt(w1.h_2.f)
                                        ),
                                        start,
                                        end,
                                        parcelFlags
                                    )
                                }

                                // Type 3 carries no attributes, because kind 11 writes null for
                                // it.
                                3 -> spanned.setSpan(
                                    w1.e_2(),
                                    start,
                                    end,
                                    parcelFlags
                                )
                            }
                        }
                    }
                }
                val alignment: Layout.Alignment? =
                    result.getSerializable(w1.b_2.t) as Layout.Alignment?
                val verticalType: Layout.Alignment? =
                    result.getSerializable(w1.b_2.u) as Layout.Alignment?
                var bitmap: Bitmap? =
                    result.getParcelable<Bitmap>(w1.b_2.v)
                // A Bitmap stored directly takes priority, and the PNG byte array is only decoded
                // when none is present. decodeByteArray returns null for bytes it cannot decode,
                // which leaves the bitmap null.
                if (bitmap == null) {
                    val byteArray = result.getByteArray(w1.b_2.w)
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(
                            byteArray,
                            0,
                            byteArray.size
                        )
                    }
                }
                val line: Float
                val lineType: Int
                // The value and its type are read only as a pair. If either key is missing, both
                // fall back to their markers, so a value is never paired with a default type.
                if (result.containsKey(w1.b_2.x) && result.containsKey(
                        w1.b_2.y
                    )
                ) {
                    line = result.getFloat(w1.b_2.x)
                    lineType = result.getInt(w1.b_2.y)
                } else {
                    // -3.4028235E38f equals -Float.MAX_VALUE and -2147483648 equals Int.MIN_VALUE.
                    // They serve as the "not set" values for every float and int field below that
                    // has no key.
                    line = -3.4028235E38f
                    lineType = -2147483648
                }
                var lineAnchor: Int = -2147483648
                if (result.containsKey(w1.b_2.z)) {
                    lineAnchor = result.getInt(w1.b_2.z)
                }
                val position: Float
                if (result.containsKey(w1.b_2.A)) {
                    position = result.getFloat(w1.b_2.A)
                } else {
                    position = -3.4028235E38f
                }
                var positionAnchor: Int = -2147483648
                if (result.containsKey(w1.b_2.B)) {
                    positionAnchor = result.getInt(w1.b_2.B)
                }
                val size: Float
                val textSizeType: Int
                if (result.containsKey(w1.b_2.D) && result.containsKey(
                        w1.b_2.C
                    )
                ) {
                    size = result.getFloat(w1.b_2.D)
                    textSizeType = result.getInt(w1.b_2.C)
                } else {
                    size = -3.4028235E38f
                    textSizeType = -2147483648
                }
                val bitmapHeight: Float
                if (result.containsKey(w1.b_2.E)) {
                    bitmapHeight = result.getFloat(w1.b_2.E)
                } else {
                    bitmapHeight = -3.4028235E38f
                }
                val shearDegrees: Float
                if (result.containsKey(w1.b_2.F)) {
                    shearDegrees = result.getFloat(w1.b_2.F)
                } else {
                    shearDegrees = -3.4028235E38f
                }
                val windowColor: Boolean
                val windowColorSet: Boolean
                val backgroundColor: Int
                if (result.containsKey(w1.b_2.G)) {
                    backgroundColor = result.getInt(w1.b_2.G)
                    windowColorSet = true
                } else {
                    backgroundColor = -16777216
                    windowColorSet = false
                }
                // The flag is true only when it was stored as true and the color key exists. For
                // example, H=true without G gives false.
                windowColor = result.getBoolean(w1.b_2.H, false) && windowColorSet
                val windowColor2: Int
                if (result.containsKey(w1.b_2.I)) {
                    windowColor2 = result.getInt(w1.b_2.I)
                } else {
                    windowColor2 = -2147483648
                }
                val dimension: Float
                if (result.containsKey(w1.b_2.J)) {
                    dimension = result.getFloat(w1.b_2.J)
                } else {
                    // Unlike the other floats, this field defaults to 0, not the marker.
                    dimension = 0.0f
                }
                // Argument order differs from the read order: textSizeType comes before size.
                return w1.b_2(
                    text, alignment, verticalType, bitmap, line, lineType,
                    lineAnchor, position, positionAnchor, textSizeType, size, bitmapHeight, shearDegrees,
                    windowColor, backgroundColor, windowColor2, dimension
                )
            }
            // Serializes a w1.b_2 into a Bundle that kind 10 can read back.
            11 -> {
                inputData as w1.b_2
                val result: Bundle = Bundle()
                val cueText: CharSequence? = inputData.a_4
                if (cueText != null) {
                    result.putCharSequence(w1.b_2.r, cueText)
                    // Only Spanned text has spans to export. Each of the three span classes is
                    // written with the type code that kind 10 switches on: 1, 2 or 3.
                    if (cueText is Spanned) {
                        val cueTextSpanned: Spanned = cueText
                        val parcelableArrayList: ArrayList<Bundle?> = ArrayList<Bundle?>()
                        for (annotationSpan in cueTextSpanned.getSpans(
                            0,
                            cueTextSpanned.length,
                            w1.g_2::class.java
                        )) {
                            val spanBundle: Bundle = Bundle()
                            spanBundle.putString(w1.g_2.c, annotationSpan.a)
                            spanBundle.putInt(w1.g_2.d, annotationSpan.b)
                            parcelableArrayList.add(
                                w1.d.a(
                                    cueTextSpanned,
                                    annotationSpan,
                                    1,
                                    spanBundle
                                )
                            )
                        }
                        for (colorSpan in cueTextSpanned.getSpans(
                            0,
                            cueTextSpanned.length,
                            w1.h_2::class.java
                        )) {
                            val spanBundle: Bundle = Bundle()
                            spanBundle.putInt(
                                w1.h_2.d,
                                colorSpan.a
                            )
                            spanBundle.putInt(
                                w1.h_2.e,
                                colorSpan.b
                            )
                            spanBundle.putInt(w1.h_2.f, colorSpan.c)
                            parcelableArrayList.add(
                                w1.d.a(
                                    cueTextSpanned,
                                    colorSpan,
                                    2,
                                    spanBundle
                                )
                            )
                        }
                        for (textSpan in cueTextSpanned.getSpans(
                            0,
                            cueTextSpanned.length,
                            w1.e_2::class.java
                        )) {
                            parcelableArrayList.add(
                                w1.d.a(cueTextSpanned, textSpan, 3, null)
                            )
                        }
                        // The list is stored only when it has entries. On read, a missing list
                        // leaves the text as it is.
                        if (!parcelableArrayList.isEmpty()) {
                            result.putParcelableArrayList(
                                w1.b_2.s,
                                parcelableArrayList
                            )
                        }
                    }
                }
                // Every scalar field is written unconditionally, so kind 10 always takes its
                // containsKey branches. Marker values such as Int.MIN_VALUE are copied through
                // unchanged.
                result.putSerializable(w1.b_2.t, inputData.b)
                result.putSerializable(w1.b_2.u, inputData.c)
                result.putFloat(w1.b_2.x, inputData.e)
                result.putInt(w1.b_2.y, inputData.f)
                result.putInt(w1.b_2.z, inputData.g)
                result.putFloat(w1.b_2.A, inputData.h)
                result.putInt(w1.b_2.B, inputData.i)
                result.putInt(w1.b_2.C, inputData.n)
                result.putFloat(w1.b_2.D, inputData.o)
                result.putFloat(w1.b_2.E, inputData.j)
                result.putFloat(w1.b_2.F, inputData.k)
                result.putBoolean(w1.b_2.H, inputData.l)
                result.putInt(w1.b_2.G, inputData.m)
                result.putInt(w1.b_2.I, inputData.p)
                result.putFloat(w1.b_2.J, inputData.q)
                // The bitmap is stored as PNG bytes under the key that kind 10 decodes as its
                // fallback. PNG is lossless, so the quality argument 0 does not affect the output.
                val bitmap: Bitmap? = inputData.d
                if (bitmap != null) {
                    val bitmapBuffer: ByteArrayOutputStream = ByteArrayOutputStream()
                    x1.a.k(
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            0,
                            bitmapBuffer
                        )
                    )
                    result.putByteArray(w1.b_2.w, bitmapBuffer.toByteArray())
                }
                return result
            }
        }
        // Every kind without its own branch lands here, and inputData must be an m3.a.
        val result: Long = (inputData as m3.a).b
        // The unset time marker is reported as zero
        if (result == -9223372036854775807L) {
            return 0L
        }
        return result
    }

    /**
     * Only a gf.a is rewrapped, as gf.c_2 built from its a field. Any other gf.d is returned as it
     * came.
     */
    override fun b(upstream: gf.d): gf.d {
        var cornerSize: gf.d = upstream
        if (cornerSize is gf.a) {
            cornerSize = gf.c_2(cornerSize.a)
        }
        return cornerSize
    }

    /**
     * Each kind returns a new one-element array, so callers never share instances between calls.
     * Kinds outside 19 to 25 get w3.d.
     */
    override fun c(): Array<q2.m_2> {
        when (kind) {
            19 -> return arrayOf<q2.m_2>(
                u2.b_2()
            )
            20 -> return arrayOf<q2.m_2>(
                v2.b_2()
            )
            21 -> return arrayOf<q2.m_2>(
                v3.a()
            )
            22 -> return arrayOf<q2.m_2>(
                v3.c_2()
            )
            23 -> return arrayOf<q2.m_2>(
                v3.d()
            )
            24 -> return arrayOf<q2.m_2>(
                v3.x_2()
            )
            // This is the only kind whose element takes constructor arguments.
            25 -> return arrayOf<q2.m_2>(
                v3.c0_2(
                    1,
                    m3.k_2.q0,
                    x1.v_2(0L),
                    com.android.billingclient.api.n_2(sf.i1_2.e)
                )
            )
            else -> return arrayOf<q2.m_2>(
                w3.d()
            )
        }
    }

    /**
     * Kind 7 delegates to the registrar. Every other kind combines the container's set for rg.a
     * with one process-wide rg.c_2.
     */
    override fun d(componentContainer: s8.o0_2): Any {
        when (kind) {
            7 -> return FirebaseInstallationsRegistrar.a(componentContainer)
            else -> {
                // The set is requested again on each call, but the rg.c_2 instance is created once
                // and reused.
                val set = componentContainer.e(bg.t_2.a(rg.a::class.java))
                // Lazily created shared instance, double-checked under the class lock
                var instance: rg.c_2? = rg.c_2.c
                if (instance == null) {
                    synchronized(rg.c_2::class.java) {
                        instance = rg.c_2.c
                        if (instance == null) {
                            instance = rg.c_2(0)
                            rg.c_2.c = instance
                        }
                    }
                }
                return rg.b_2(set, instance)
            }
        }
    }

    /**
     * Kinds 27 and 28 return an SDK level as text, or an empty string when applicationInfo is
     * null. Every other kind checks the device-type features in a fixed order: the first match
     * wins, so a device reporting both television and watch gives "tv". If none match, the result
     * is an empty string.
     */
    override fun e(context: Context): String {
        when (kind) {
            27 -> return run {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            28 -> return run {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) {
                    applicationInfo.minSdkVersion.toString()
                } else {
                    ""
                }
            }
            else -> return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                "tv"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                "watch"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                "auto"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                "embedded"
            } else {
                ""
            }
        }
    }

    /**
     * Kind 0 pauses the transition and every other kind resumes it.
     */
    override fun f(player: k4.l0_2, transitionId: k4.o0_2) {
        when (kind) {
            0 -> player.onTransitionPause(transitionId)
            else -> player.onTransitionResume(transitionId)
        }
    }

    /**
     * Each call builds a new OkHttpClient, so callers that need a shared connection pool must keep
     * the result.
     */
    override fun get(): Any =
        OkHttpClient()

    /**
     * Kinds 8 and 9 react only to result code 258. Every other kind reacts to -1, which is
     * Activity.RESULT_OK.
     */
    override fun onActivityResult(inputData: Any?) {
        val result = inputData as ActivityResult
        when (kind) {
            8 -> {
                if (result.resultCode == 258) {
                    // If no controller instance exists, the safe call makes this a no-op.
                    CameraController2.instance?.updateCamera(
                        CameraAction.CameraPermissionGranted,
                        "permissionRequestLauncher 相机权限授权了",
                        null
                    )
                }
            }
            9 -> {
                if (result.resultCode == 258) {
                    CameraController2.instance
                        ?.updateCamera(
                            CameraAction.CameraPermissionGranted,
                            "permissionRequestLauncherFirstStep 相机权限授权了",
                            null
                        )
                }
                // This check runs whatever the result code was. It moves the guide state forward
                // by one step, so a second callback finds showFilter and posts nothing.
                if (GuideFlow.cameraPermission == CameraPermission.CameraPermission) {
                    GuideFlow.setCameraPermission(CameraPermission.showFilter)
                    LiveEventBus.get<Boolean>("Camera_ShowFilterPopView")
                        .post(true)
                }
            }
            else -> {
                if (result.resultCode == -1) {
                    LiveEventBus.get<Any>("PhotoEdit_LogoUpdate")
                        .post(null)
                }
            }
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Classes are loaded by name, so the call fails with ClassNotFoundException when the decoder
     * module is absent. asSubclass throws ClassCastException if the class is not a q2.m_2.
     */
    fun getExtractorConstructor(): Constructor<*>? {
        when (kind) {
            15 -> {
                // The FLAC extractor is returned only when the native library reports it is
                // available. A null or false result falls through to return null.
                if ((Class.forName(
                        "androidx.media3.decoder.flac.FlacLibrary"
                    )
                        .getMethod("isAvailable")
                        .invoke(null) as Boolean?) == true
                ) {
                    return Class.forName(
                        "androidx.media3.decoder.flac.FlacExtractor"
                    )
                        .asSubclass(q2.m_2::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                }
                return null
            }
            else -> return Class.forName(
                "androidx.media3.decoder.midi.MidiExtractor"
            )
                .asSubclass(q2.m_2::class.java)
                .getConstructor()
        }
    }

    /**
     * Converts system-bar insets into navigation-bar height, width and style, which are stored in
     * DisplayHelper.
     */
    override fun onApplyWindowInsets(variant: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val currentInsets = insets

        // These are snapshots taken before the update, used at the end to detect a change.
        val standardHeight: Int = DisplayHelper.navigationBarHeight

        val standardWidth: Int = DisplayHelper.cachedDisplayValue

        // Orientation setting 1 and 2 map to rotations 0 and 1, anything else uses the current rotation
        val orientation: Int = AppUtil.userOrientationLock
        // For example, a lock value of 2 forces rotation 1, so the right-inset branch runs
        // whatever the device rotation is.
        val rotation = when (orientation) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }

        val barInsets: Insets
        when (rotation) {
            // In rotations 0 and 2 the bar sits at the bottom: its height is the bottom inset and
            // the width value is reset to 0.
            0, 2 -> {
                barInsets = currentInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                DisplayHelper.navigationBarHeight = barInsets.bottom
                DisplayHelper.cachedDisplayValue = 0

                val heightDp = DisplayHelper.pxToDp(DisplayHelper.navigationBarHeight)

                // A bar of 20 dp or less counts as a gesture bar. For example, 16 dp gives
                // GestureBar and 48 dp gives ThreeButton.
                DisplayHelper.navigationBarStyle = if (heightDp <= 20) {
                    NavigationMode.GestureBar
                } else {
                    NavigationMode.ThreeButton
                }

                val message = StringUtils.buildIntBuilder(heightDp, "checkNavigationBarMode heightDp: ", " style: ").append(DisplayHelper.navigationBarStyle).toString()
                val logLine = "DisplayHelper - $message"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, logLine)

            }

            // In rotation 1 the bar is on the right, and its right inset is stored as both height
            // and width.
            1 -> {
                barInsets = currentInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                DisplayHelper.navigationBarHeight = barInsets.right
                DisplayHelper.cachedDisplayValue = barInsets.right

                val heightDp = DisplayHelper.pxToDp(barInsets.right)
                DisplayHelper.navigationBarStyle = if (heightDp <= 20) {
                    NavigationMode.GestureBar
                } else {
                    NavigationMode.ThreeButton
                }
                val message = StringUtils.buildIntBuilder(heightDp, "checkNavigationBarMode heightDp: ", " style: ").append(DisplayHelper.navigationBarStyle).toString()
                val logLine = "DisplayHelper - $message"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, logLine)

            }
            else -> {
                // In any other rotation the left inset is stored as height and the right inset as
                // width.
                barInsets = currentInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                DisplayHelper.navigationBarHeight = barInsets.left
                DisplayHelper.cachedDisplayValue = barInsets.right

                val widthDp = DisplayHelper.pxToDp(DisplayHelper.cachedDisplayValue)
                // The style comes from comparing the stored width with the right value of
                // getNavigationBarInsets, not from the dp threshold. It is ThreeButton when the
                // width is at least that value.
                DisplayHelper.navigationBarStyle = if (DisplayHelper.cachedDisplayValue >= DisplayHelper.getNavigationBarInsets().right) {
                    NavigationMode.ThreeButton
                } else {
                    NavigationMode.GestureBar
                }
                val message = StringUtils.buildIntBuilder(widthDp, "checkNavigationBarMode widthDp: ", " getSafeArea().right ").append(DisplayHelper.getNavigationBarInsets().right).append(" style: ").append(
                    DisplayHelper.navigationBarStyle).toString()
                val logLine = "DisplayHelper - $message"
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, logLine)

            }
        }
        AppUtil.logDebug(
            "DisplayHelper",
            "checkNavigationBarSize sysGest: ${barInsets.left} ${barInsets.top} ${barInsets.right} ${barInsets.bottom}")
        // SYSTEM_BOTTOM_INSET is posted only when height or width actually changed, so repeated
        // identical inset passes do not notify listeners again.
        if (standardHeight != DisplayHelper.navigationBarHeight || standardWidth != DisplayHelper.cachedDisplayValue) {
            LiveEventBus.get<Any>("SYSTEM_BOTTOM_INSET").post(null)
            AppUtil.logInfo(
                "DisplayHelper",
                "checkNavigationBarMode post 高度: ${DisplayHelper.navigationBarHeight} ${DisplayHelper.cachedDisplayValue}"
            )
        }

        // The original insets are returned without being consumed, so child views still receive
        // them.
        return insets
    }
}
