package w1

/** media3's Cue.Builder text fields (text, textSize, textSizeType) as the subtitle code reaches them. */
class TextLayoutParams {
    var text: CharSequence? = null
    /** -Float.MAX_VALUE when unset. */
    var textSize: Float = -Float.MAX_VALUE
    /** Int.MIN_VALUE when unset. */
    var textSizeType: Int = Int.MIN_VALUE
}
