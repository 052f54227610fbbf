package text

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * A font request's callback (TaskRunnable kind 8 delivers a loaded font to it on the caller's
 * handler).
 */
typealias TypefaceTarget = ResourcesCompat.FontCallback

fun ResourcesCompat.FontCallback.onTypefaceLoaded(typeface: Typeface) = onFontRetrieved(typeface)
