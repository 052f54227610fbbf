package app.platform

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.ResultReceiver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.refs.CloseableReference
import com.alipay.sdk.app.AuthTask
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.material.internal.ScrimInsetsFrameLayout
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Collections
import java.util.WeakHashMap

// Members of library classes under the short names MultiTypeDispatcher's roles use. Fields and
// methods the libraries keep private or package-private are reached by reflection.

private fun field(owner: Class<*>, name: String): Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

private fun method(owner: Class<*>, name: String, vararg types: Class<*>): Method =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }

// --- window insets (system window insets) ---

@Suppress("DEPRECATION")
fun WindowInsetsCompat.left(): Int = systemWindowInsetLeft
@Suppress("DEPRECATION")
fun WindowInsetsCompat.top(): Int = systemWindowInsetTop
@Suppress("DEPRECATION")
fun WindowInsetsCompat.right(): Int = systemWindowInsetRight
@Suppress("DEPRECATION")
fun WindowInsetsCompat.bottom(): Int = systemWindowInsetBottom

/** The insets themselves (AndroidX keeps its implementation object private). */
val WindowInsetsCompat.impl: WindowInsetsCompat get() = this

@Suppress("DEPRECATION")
fun WindowInsetsCompat.systemWindowInsets(): Insets = systemWindowInsets

// --- CoordinatorLayout: o = mLastInsets, p = mDrawStatusBarBackground ---

private val lastInsetsField by lazy { field(CoordinatorLayout::class.java, "mLastInsets") }
private val drawStatusBarField by lazy { field(CoordinatorLayout::class.java, "mDrawStatusBarBackground") }

var CoordinatorLayout.o: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

var CoordinatorLayout.p: Boolean
    get() = drawStatusBarField.getBoolean(this)
    set(value) = drawStatusBarField.setBoolean(this, value)

// --- ScrimInsetsFrameLayout: b = insets (created on first use), a_4 = insetForeground,
// a(insets) = onInsetsChanged ---

private val scrimInsetsField by lazy { field(ScrimInsetsFrameLayout::class.java, "insets") }
private val scrimForegroundField by lazy { field(ScrimInsetsFrameLayout::class.java, "insetForeground") }
private val scrimInsetsChanged by lazy {
    method(ScrimInsetsFrameLayout::class.java, "onInsetsChanged", WindowInsetsCompat::class.java)
}

var ScrimInsetsFrameLayout.b: Rect
    get() = scrimInsetsField.get(this) as Rect? ?: Rect().also { scrimInsetsField.set(this, it) }
    set(value) = scrimInsetsField.set(this, value)

val ScrimInsetsFrameLayout.a_4: Drawable? get() = scrimForegroundField.get(this) as Drawable?

fun ScrimInsetsFrameLayout.a(insets: WindowInsetsCompat) {
    scrimInsetsChanged.invoke(this, insets)
}

// --- ViewPager2: r = user input enabled, e = setCurrentItemInternal ---

private val setCurrentItemInternal by lazy {
    method(ViewPager2::class.java, "setCurrentItemInternal", Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!)
}

val ViewPager2.r: Boolean get() = isUserInputEnabled

fun ViewPager2.e(item: Int, smoothScroll: Boolean) {
    setCurrentItemInternal.invoke(this, item, smoothScroll)
}

// --- AuthTask: the SDK's own callback dismisses the task's loading view (its private a()) ---

private val authDismissLoading by lazy { method(AuthTask::class.java, "a") }

fun AuthTask.dismissLoading() {
    authDismissLoading.invoke(this)
}

// --- ProxyBillingActivityV2: f = the receiver of the external offer flow's result (zzd) ---

private val externalOfferReceiverField by lazy { field(ProxyBillingActivityV2::class.java, "zzd") }

val ProxyBillingActivityV2.f: ResultReceiver? get() = externalOfferReceiverField.get(this) as ResultReceiver?

// --- EncodedImage: the shared buffer reference behind each image ---

private val bufferRefs: MutableMap<nb.EncodedImage, CloseableReference<ByteArray>> =
    Collections.synchronizedMap(WeakHashMap())

/** The reference on this image's bytes; an image is valid until it is closed. */
val nb.EncodedImage.byteBufferRef: CloseableReference<ByteArray>
    get() = synchronized(bufferRefs) { bufferRefs.getOrPut(this) { CloseableReference(bytes) } }

fun nb.EncodedImage.Companion.isValid(image: nb.EncodedImage?): Boolean =
    image != null && image.byteBufferRef.isValid()

/** A new image on the same bytes (sharing the buffer reference), or null once [image] is closed. */
fun nb.EncodedImage.Companion.cloneOrNull(image: nb.EncodedImage?): nb.EncodedImage? {
    if (image == null) return null
    val ref = CloseableReference.cloneOrNull(image.byteBufferRef) ?: return null
    // Same bytes, so the copy parses to the same size, rotation and format when asked.
    val copy = nb.EncodedImage(image.bytes)
    bufferRefs[copy] = ref
    return copy
}

fun nb.EncodedImage.Companion.closeSafely(image: nb.EncodedImage?) {
    image?.byteBufferRef?.close()
}
