package sizes

/** A size ordered by width or by aspect ratio. */
class SizeItem(val width: Int, val height: Int) {
    val aspect: Float
        get() = if (height == 0) 0f else width.toFloat() / height
}
