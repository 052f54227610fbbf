/*
 * Serializable holder for one Google Play purchase, mapping a store product id to a local product
 * name.
 */
package com.brabemex.lib_base.data

import java.io.Serializable

class GooglePayLocalInfo : Serializable {

    var status=0

    var id=""
    var googleId=""

    var orderId =""

    var product=""
    fun getProduct(id: String):String{
        return PayProduct.getProductName(id)
    }

    var token =""

    var skuType = ""
}
