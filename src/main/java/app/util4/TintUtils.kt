package app.util4

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object TintUtils {

    /**
     * Tints a drawable resource with a specified color.
     *
     * This function loads the drawable resource with the specified `resourceId`
     * from the given `context` and applies a color tint to it using the specified `color`.
     *
     * @param context The context used to access resources.
     * @param resourceId The resource ID of the drawable to be tinted.
     * @param color The color with which to tint the drawable.
     * @return A tinted drawable, or null if the resource could not be loaded.
     */
    fun getTintedDrawable(context: Context, resourceId: Int, color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resourceId) ?: return null
        // mutate() stops the tint from spreading to other drawables loaded from the same resource
        // that share its state. wrap() lets DrawableCompat apply the tint on every API level.
        val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
        val colorStateList = ColorStateList.valueOf(color)
        DrawableCompat.setTintList(wrappedDrawable, colorStateList)
        return wrappedDrawable
    }
}
