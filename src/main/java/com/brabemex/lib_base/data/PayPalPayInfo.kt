/*
 * Mutable PayPal product description with prices kept as strings in CNY and USD.
 */
package com.brabemex.lib_base.data

class PayPalPayInfo {
    var id:Int=-1
    var name=""
    var title=""
    var seller=""
    var status=""
    var price_cny=""
    var price_usd = ""
}
