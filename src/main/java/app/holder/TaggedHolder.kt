/*
 * One class serves several unrelated roles. Each constructor fixes an integer tag and fills
 * primary and secondary with the objects that role needs. Each callback then casts those two
 * fields to its own expected types without checking the tag, so calling a method on a holder built
 * for another role fails with a ClassCastException. The key-store constructor and decryptAesKey
 * work as a pair to keep an AES key in shared preferences, wrapped by an RSA pair held in the
 * Android key store. The other roles forward editor, preview, scan, logging and window-inset
 * events to the activities, views and managers stored in the two fields, and only toString reads
 * the tag.
 */
package app.holder

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import camera.CameraFilterManager


import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.activity.TestBitmapIOActivity
import com.valmevik.camera.edit.view.hsl.HSLAdjustView

import java.io.File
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


import app.photoedit.PhotoEditTask
import app.imaging.EffectListener
import app.imaging.ResultKind
import app.preview.OnToggleListener
import app.preview.PreviewViews
import app.frame.AdjustInfo
import app.frame.HslData
import app.exif.MediaItem
import app.render.AppHelpers
import app.camera.layout.HslEditListener
import app.util6.AppUtils
import app.camera.paramadjust.ParamAdjustAction
import camera.ui.CameraTabFragment
import app.filter2.LutFilter
import app.ui.action.LogLevelConfig
import app.file.FileUtils
import app.text.StringUtils
import view.bitmap.ImageViewUtils
import imagefile.ImageFileManager
import imagefile.ImageFileInfo
import insets.Insets
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.ViewCompat
import viewcompat.WindowInsetsCompat
import viewcompat.WindowInsetsCompatBuilder
import viewcompat.WindowInsetsCompatBuilderApi30
import viewcompat.impl
import logging.LogWriter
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
    OnApplyWindowInsetsListener,
    HslEditListener,
    EffectListener,
    OnToggleListener {

    companion object {
        /**
         * Reads the RSA-encrypted text saved under "aes_secret_key" and decrypts it with the
         * private key stored under "CryptoKeyAlias" (Cipher mode 2 is DECRYPT_MODE). It then
         * Base64-decodes the recovered text into raw key bytes. Any exception during lookup or
         * decryption is caught and leaves the result null, so each failure ends in the
         * RuntimeException at the bottom.
         */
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
                    // The safe cast yields null when the alias has no entry or the entry is not a
                    // private-key entry; privateKey then stays null, init below throws, and the
                    // outer catch absorbs it.
                    val privateKeyEntry =
                        keyStore.getEntry("CryptoKeyAlias", null) as? KeyStore.PrivateKeyEntry
                    if (privateKeyEntry != null) {
                        privateKey = privateKeyEntry.privateKey
                    }
                } catch (e: Exception) {
                    // The wrapped exception is still caught by the enclosing catch, so callers
                    // only ever see the final RuntimeException.
                    throw RuntimeException(e)
                }
                instance.init(2, privateKey)
                // The stored value is Base64 of the RSA ciphertext. Decrypting it gives the bytes
                // of the Base64 text that the key-store constructor encrypted, so it becomes a
                // String here and is decoded once more below.
                decryptedAESKey = String(instance.doFinal(Base64.decode(string, 0)))
            } catch (e2: Exception) {
                e2.localizedMessage
            }
            // Null and empty both count as failure; for example, when decryption throws, the value
            // is never assigned.
            if (!TextUtils.isEmpty(decryptedAESKey)) {
                return Base64.decode(decryptedAESKey, 0)
            }
            throw RuntimeException("decryptedAESKey is of length zero.")
        }

        /** Play Core logger role: "prefix : message", the arguments formatted into the message when given. */
        @JvmStatic
        fun formatMessage(prefix: String, format: String, vararg args: Any?): String {
            // Formatting uses Locale.US, so the output does not vary with the device locale.
            // Example: prefix "P", format "n=%d" and arg 5 give "P : n=5". With no args the format
            // is kept verbatim, even if it holds % signs. If the args don't fit, as with "%d" and
            // "x", the error is logged and the result is "P : %d [x]".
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

    /**
     * Uses tag 16 with a fresh AppHelpers as primary. Secondary ends as the raw AES key bytes, or
     * null when any step fails, because the outer catch only prints the stack trace. The order
     * matters: the RSA pair must exist before the AES key can be wrapped, and the wrapped key must
     * be saved before decryptAesKey reads it back.
     */
    constructor(preferences: SharedPreferences, context: Context) : this(16, AppHelpers(0), null) {
        var publicKey: PublicKey? = null
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // When the alias has no certificate, the exception from reading its public key is
            // swallowed and publicKey stays null, so a new pair is generated below.
            publicKey = keyStore.getCertificate("CryptoKeyAlias").publicKey
        } catch (e: Exception) {
        }
        if (publicKey == null) {
            val calendar: Calendar = Calendar.getInstance()
            val time = calendar.time
            // Calendar field 1 is YEAR, so the certificate is valid from now until one year later.
            calendar.add(1, 1)
            val time2 = calendar.time
            Locale.getDefault()
            try {
                // Generating through the "AndroidKeyStore" provider stores the pair under the
                // alias; the returned pair itself is not kept.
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
            // This branch runs only when no wrapped key is saved yet, so an existing AES key is
            // reused across constructions rather than replaced.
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
                    // The Base64 text of the key is encrypted, not the raw bytes (mode 1 is
                    // ENCRYPT_MODE). This is why decryptAesKey decodes twice.
                    encodeToString2 =
                        Base64.encodeToString(instance.doFinal(encodeToString.toByteArray()), 0)
                } catch (e2: Exception) {
                }
                // A null public key makes init throw, and the swallowed exception leaves the text
                // null, so this check stops before anything is saved.
                if (TextUtils.isEmpty(encodeToString2)) {
                    throw RuntimeException("encryptedAESKey is of length zero")
                }
                val edit = preferences.edit()
                edit.putString("aes_secret_key", encodeToString2)
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the read in decryptAesKey right after sees the new value.
                edit.apply()
            }
            bArr = decryptAesKey(this.primary as AppHelpers, preferences)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        this.secondary = bArr
    }

    /**
     * The arguments are reordered: cx becomes the tag, keyText goes to primary and photoController
     * to secondary.
     */
    constructor(photoController: Any?, keyText: Any?, cx: Int, cy: Boolean) : this(
        cx,
        keyText,
        photoController
    )

    /**
     * Uses tag 20 with the color space as primary. Secondary is a (capacity, count) pair only when
     * neither is -1; for example, (640, 480) gives Pair(640, 480), while (-1, 480) gives null.
     */
    constructor(capacity: Int, count: Int, keyText: ColorSpace) : this(
        20,
        keyText,
        if (capacity != -1 && count != -1) Pair2(
            capacity,
            count
        ) else null
    )

    /**
     * Copies the two lists into parallel primitive arrays sized by the first list. list2 must have
     * at least as many elements, or indexing throws IndexOutOfBoundsException.
     */
    constructor(list: ArrayList<Int>, list2: ArrayList<Float>) : this(2, null, null) {
        val size = list.size
        this.primary = IntArray(size)
        this.secondary = FloatArray(size)
        for (i in 0 until size) {
            (this.primary as IntArray)[i] = list[i]
            (this.secondary as FloatArray)[i] = list2[i]
        }
    }

    /**
     * Stores two ints paired with the fractions 0 and 1.
     */
    constructor(color: Int, bgColor: Int) : this(2, intArrayOf(color, bgColor), floatArrayOf(0f, 1f))

    /**
     * Stores three ints paired with the evenly spaced fractions 0, 0.5 and 1.
     */
    constructor(color: Int, bgColor: Int, padding: Int) : this(
        2,
        intArrayOf(color, bgColor, padding),
        floatArrayOf(0f, 0.5f, 1f)
    )

    /**
     * The empty Rect is scratch space that onApplyWindowInsets overwrites on each call; the pager
     * fills the ViewGroup slot that method reads.
     */
    constructor(pager: ViewPager) : this(4, Rect(), pager)

    /** Play Core logger role: the prefix its messages carry. */
    val priCallback: Any?
        get() = primary

    /** Play Core logger role: logs at info level under the "PlayCore" tag. */
    fun info(format: String, vararg args: Any?) {
        // Level 4 is Log.INFO. The message is built only when that level is enabled for the tag,
        // and primary must be the prefix String.
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(primary as String, format, *args))
        }
    }

    fun onProgressChanged(f: Float) {
        // The edit task is posted to the root view's message queue instead of running inline, so
        // it runs later rather than inside this callback.
        val activity = this.secondary as PhotoEditActivity

        activity.root2.post(PhotoEditTask(activity, f, 1))
    }

    fun onScanEnded() {
        val manager = this.primary as ImageFileManager
        "ImageFileManager - ${"onScanEnded \u626b\u63cf\u7ed3\u675f delegate: " + (manager.listener as EffectListener? != null)}".also {
            c_2.b()
            c_2.a_4.log(4, it)
        }
        // A preview is requested for every scanned entry before the listener is notified; a null
        // listener simply skips the notification.
        for (info in manager.imageMap.values) {
            info.getPreviewBitmap("onScanEnded")
        }
        val listener = manager.listener as EffectListener?
        listener?.onReset()
    }

    fun log(level: Int, record: String) {
        // Records below the configured minimum are dropped; for example, a minLevel of 4 discards
        // a level 3 record.
        if (level < (this.primary as LogLevelConfig).minLevel) {
            return
        }
        val text = StringUtils.appendText("", record)
        (this.secondary as LogWriter).write(level, text)
    }

    override fun onToggle(isPlaying: Boolean) {
        // Non-video items leave the icons untouched. For video, the portrait and landscape buttons
        // switch together, so both show the same state.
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

    override fun onFinished() {
        // Restores pan and zoom on the main image, the focus view and the panel offset before the
        // HSL view animates out.
        val activity = this.primary as PhotoEditActivity
        activity.displayImageView2.setPanEnabled(true)
        activity.displayImageView2.setZoomEnabled(true)
        activity.updateFocusView()
        activity.setDefaultPanelOffset()
        val hslView = this.secondary as HSLAdjustView
        PhotoEditActivity.animateOutView(activity, hslView, ParamAdjustAction(4, activity, hslView))
    }

    override fun showCameraPanel() {
        // The list is sorted before the current filter is read.
        CameraFilterManager.sortLutList()
        val selectedFilter = CameraFilterManager.currentFilter
        // The id comparison is null-safe: when the stored filter and the current one are both
        // null, the ids match and nothing is shown.
        if ((this.primary as LutFilter?)?.id != selectedFilter?.id) {
            "CameraTabFragment - 新滤镜弹窗展示 --- 用户选择使用 Forbearance，展示相机界面".also {
                c_2.b()
                c_2.a_4.log(4, it)
            }
            val cameraTabFragment = this.secondary as CameraTabFragment
            // show is called only while the container is not visible, so repeated calls do nothing
            // once it is shown.
            if (cameraTabFragment.getCameraContainerView2().visibility != View.VISIBLE) {
                cameraTabFragment.getCameraContainerView2().show()
            }
        }
    }

    /**
     * INVISIBLE hides the picker but keeps its layout space, unlike GONE.
     */
    override fun onReset2() {
        (this.primary as PhotoEditActivity).hslColorPicker2.visibility = View.INVISIBLE
    }

    fun parseUri(url: String): Any? {
        return Uri.parse(url)
    }

    override fun onDismiss() {
    }

    /**
     * Decodes the NoEffectSource image from disk when the manager holds one and logs its size. It
     * then writes the image to a new file under the "temp" directory and records that file and the
     * size on the test activity.
     */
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
        // When no bitmap was decoded, the logged size is the null local.
        val message = "onParseFileEnd, bitmap: " + (if (bitmap != null) AppUtils.sizeOf(bitmap) else size)
        StringUtils.concat(activityTag, " - ", message).also {
            c_2.a_4.log(4, it)
        }
        if (bitmap != null) {
            activity.currentSize = AppUtils.sizeOf(bitmap)
            val files = arrayOfNulls<File>(1)
            val file =
                FileUtils.getDirectoryPath("temp")
            // The file is named by the current time in milliseconds; for example, a time of 1000
            // gives "<temp dir>/1000.bitmap".
            val s2 = "$file${File.separator}${System.currentTimeMillis()}.bitmap"
            activity.imageFile = File(s2)
            files[0] = File(s2)
            ImageViewUtils.writeBitmapToFiles(
                bitmap,
                AppUtils.newArrayList(*files.requireNoNulls())
            )
            // The bitmap is recycled right after writing, so nothing may use it after this point.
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
        // Level 3 is Log.DEBUG.
        StringUtils.concat(PhotoEditActivity.TAG, " - ", "HSL.onDataChanged $hslData").also {
            c_2.a_4.log(3, it)
        }
        val activity = this.primary as PhotoEditActivity
        // The new HSL values go into the filter manager's shared adjust info, and the preview is
        // then rerun so the change shows.
        activity.isMaskEnabled = true
        val filterManager = activity.filterManager
        filterManager.adjustInfo.hsl = hslData
        activity.doPreviewProcess(null)
    }

    override fun onResult(info: AdjustInfo) {
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The view handles the insets first. If it consumed them, the children are not visited and
        // the result is returned unchanged.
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
        // The Rect starts with the parent's system window insets. Each child then receives the
        // same insets, and every side is lowered to the smallest value any child returned. For
        // example, a parent top of 48 with children returning 0 and 48 leaves a top of 0.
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
        // The builder is chosen by platform level, API 30 and above or older. It copies the other
        // insets and replaces only the system window insets with the combined values.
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
            // Only tag 23 has its own text, and both fields must then be Insets, giving
            // "Bounds{lower=… upper=…}"; every other tag falls back to Object.toString.
            23 -> return "Bounds{lower=" + (this.primary as Insets) + " upper=" + (this.secondary as Insets) + "}"
            else -> return super.toString()
        }
    }

    override fun onCancelled() {
    }
}
