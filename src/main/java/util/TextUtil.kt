package util

import app.util4.CommonUtils

/** The viewer's format label: the first prefixLen letters upper-cased (CommonUtils.capitalizePrefix). */
object TextUtil {
    fun capitalized(prefixLen: Int, str: String): String = CommonUtils.capitalizePrefix(prefixLen, str)
}
