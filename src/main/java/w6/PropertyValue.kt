package w6

/** The animated property (name, from, to) ImageViewUtils.animateAll takes. */
typealias PropertyValue = anim.PropertyValue

/** A property animated from a whole-pixel start (the panels' offsets are Int) to [to]. */
fun PropertyValue(propertyName: String, from: Int, to: Float): PropertyValue = anim.PropertyValue(propertyName, from.toFloat(), to)
