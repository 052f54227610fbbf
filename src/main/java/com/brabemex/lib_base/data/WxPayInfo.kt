package com.brabemex.lib_base.data

/**
 * Item record with its prices kept as strings; id defaults to -1, other fields to empty.
 */
class WxPayInfo {
    var id: Int = -1
    var name: String = ""
    var title: String = ""
    var seller: String = ""
    var status: String = ""
    var price_cny: String = ""
    var price_usd3: String = ""
}
