/*
 * Holds the string fields of one payment request, each defaulting to empty.
 */
package com.brabemex.lib_base.data

import com.google.gson.annotations.SerializedName

class WxPayDataInfo {
    var appid:String = ""
    var partnerid:String = ""
    var prepayid:String = ""
    /**
     * "package" is a Kotlin keyword, so Gson maps that JSON key onto packageX.
     */
    @SerializedName("package")
    var packageX:String = ""
    var timestamp:String = ""
    var sign:String = ""
    var noncestr:String = ""
}
