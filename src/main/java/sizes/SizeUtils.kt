package sizes

import android.util.Size
import app.util7.AppUtils

/** The Size helpers as Java statics (MediaUtils.fitSizeToAspect reads the ratio through it). */
object SizeUtils {
    /** Width over height, e.g. 4000x3000 gives 1.333. */
    @JvmStatic
    fun getWidthHeightRatio(size: Size): Float = AppUtils.getWidthHeightRatio(size)
}
