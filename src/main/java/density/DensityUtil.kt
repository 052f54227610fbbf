package density

import com.scwang.smart.refresh.layout.util.SmartUtil

/** Density conversions for the refresh headers. */
object DensityUtil {
    /** [dp] in whole pixels at the screen's density (SmartRefreshLayout's SmartUtil.dp2px). */
    @JvmStatic
    fun toPx(dp: Float): Int = SmartUtil.dp2px(dp)
}
