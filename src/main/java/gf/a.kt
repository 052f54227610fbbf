package gf

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

/** Material's AbsoluteCornerSize: a corner of [a] pixels whatever the bounds. */
class a(@JvmField val a: Float) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = a
}
