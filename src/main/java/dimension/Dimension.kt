package dimension

import app.util4.DisplayHelper

/** This many dp in pixels (rounded the DisplayHelper way: 10dp at density 2.75 gives 28). */
fun Float.dpToPx(): Float = DisplayHelper.dpToPxFloat(this).toInt().toFloat()

/** This many dp in pixels, unrounded. */
fun Float.dpToPxFloat(): Float = DisplayHelper.dpToPxFloat(this)

/** This many dp in whole pixels. */
fun Int.dpToPxInt(): Int = DisplayHelper.dpToPxInt(this)
