package extensions

import android.app.Activity
import android.graphics.Bitmap
import android.util.Size
import android.view.View
import kotlin.properties.ReadOnlyProperty
import app.util6.activityFlow as activityViewLazy
import app.util6.sizeOf as bitmapSize

/** The view with [id] in this activity, looked up on first read and kept. */
fun <V : View> Activity.activityFlow(id: Int): ReadOnlyProperty<Any, V> = activityViewLazy(id).typed()

/** The bitmap's width and height. */
fun Bitmap.sizeOf(): Size = bitmapSize
