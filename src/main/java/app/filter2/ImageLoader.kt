package app.filter2

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads images into views through Glide. */
object ImageLoader {

    /** Shows the drawable [resId] in [view], loaded by Glide for [context]. */
    @JvmStatic
    fun loadImage(view: ImageView, resId: Int, context: Context) {
        Glide.with(context).load(resId).into(view)
    }
}
