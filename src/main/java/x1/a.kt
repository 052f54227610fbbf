package x1

import androidx.media3.common.util.Assertions

/** media3's Assertions under its shrunk member names. */
object a {
    /** checkState: throws IllegalStateException when [expression] is false. */
    @JvmStatic
    fun k(expression: Boolean) = Assertions.checkState(expression)
}
