/*
 * Bundles a login token, payment parameters and a trade type; both objects start null.
 */
package com.brabemex.lib_base.data

class WxPayData {
    var login_token: LoginData? = null
    var app_params: WxPayDataInfo? = null
    var trade_type: String = ""
}
