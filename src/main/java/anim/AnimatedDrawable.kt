package anim

import android.graphics.drawable.Drawable
import app.animation2.LoadTimeListener

/**
 * A drawable that shows an image load time: DrawableLoadTimer stores the milliseconds in
 * accumulatedAngle and invalidates it; subclasses draw.
 */
abstract class AnimatedDrawable : Drawable(), LoadTimeListener {
    @JvmField
    var accumulatedAngle: Long = 0
}
