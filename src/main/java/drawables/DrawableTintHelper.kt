package drawables

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Drawable tinting through androidx DrawableCompat. */
object DrawableTintHelper {

    /** The drawable to tint; the receiver of the tint calls below. */
    @JvmStatic
    fun wrap(drawable: Drawable?): Drawable = DrawableCompat.wrap(drawable!!)

    @JvmStatic
    fun setTintList(drawable: Drawable, tint: ColorStateList?) = DrawableCompat.setTintList(drawable, tint)

    @JvmStatic
    fun setTintMode(drawable: Drawable, mode: PorterDuff.Mode) = DrawableCompat.setTintMode(drawable, mode)
}
